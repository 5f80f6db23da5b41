/*
 * Hosts the embedded Unity game screen, overlays native controls, popups, a toast and a kids usage
 * timer on it, and returns the user's chosen follow-up action to the caller. Unity is configured
 * from the launch intent in onCreate, and startedUnity then attaches one of two layouts through
 * the GameBinding adapters and wires every listener in init. Back, prev, next, replay and
 * game-error paths each store requestAction and ask Unity to unload, and onUnityPlayerUnloaded
 * returns that action as the result before finishing. The timer keeps its setting, start and end
 * times in KidsTimerSettingRepository, derives an IDLE, RUNNING or EXPIRED mode from them and
 * publishes it through kidsTimerMode, which a collector started by checkKidsTimer observes. All
 * coroutines run in coroutinesScope, which onDestroy cancels.
 */
package kr.co.sysavan.bbsworld.presentation

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnAttach
import coil.load
import coil.transform.RoundedCornersTransformation
import com.company.product.OverrideUnityActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.unity3d.player.UnityPlayer
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.KidsTimerMode
import kr.co.sysavan.bbsworld.domain.KidsTimerSnapDirection
import kr.co.sysavan.bbsworld.domain.repository.local.KidsTimerSettingRepository
import kr.co.sysavan.bbsworld.presentation.databinding.ActivityGameBinding
import kr.co.sysavan.bbsworld.presentation.databinding.ActivityGameExpandBinding
import kr.co.sysavan.bbsworld.presentation.service.MembershipService
import kr.co.sysavan.bbsworld.presentation.ui.game.GameData
import kr.co.sysavan.bbsworld.presentation.util.WebLogger
import kr.co.sysavan.pinkfongid.membership.MembershipManager

class GameActivity : OverrideUnityActivity() {
    /**
     * Extra keys and action strings shared with the launching screen; ACTION_* values are what the
     * caller receives under INTENT_EXTRA_ACTION_KEY when the game closes.
     */
    companion object {
        const val GAME_DATA_KEY = "game_data"
        const val POPUP_URL_KEY = "popup_url"
        const val NEXT_ITEM_LOCK_KEY = "next"
        const val PREV_ITEM_LOCK_KEY = "prev"
        const val SUBSCRIPTION_USER_KEY = "subscription_user"
        const val INTENT_FILTER_KEY = "membership_sync"
        const val INTENT_EXTRA_SUBSCRIBE_KEY = "subscribe"
        const val INTENT_EXTRA_RESULT_CODE_KEY = "resultCode"
        /**
         * Placed in the result extras together with Activity.RESULT_OK by onUnityPlayerUnloaded.
         */
        const val INTENT_EXTRA_RESULT_CODE = 1000
        const val INTENT_EXTRA_ACTION_KEY = "action"
        const val ACTION_REPLAY = "replay"
        const val ACTION_PREV = "prev"
        const val ACTION_NEXT = "next"
        const val ACTION_UPDATE = "update"
        const val ACTION_FINISH = "finish"

        /**
         * Target object and method names passed to UnityPlayer.UnitySendMessage; the JSON game
         * setup and the unload request both go to this object.
         */
        const val OBJECT_TYPE = "SDKManager"
        const val UNITY_API_SETUP_FOR_UNITY_LIBRARY = "SetupForUnityLibrary"
        const val UNITY_POPUP_STATUS_SHOW_NEXT_PREV_BUTTONS = 1
        /**
         * occurredErrorGame compares the status to this value and answers ACTION_UPDATE for it and
         * ACTION_FINISH for any other status.
         */
        const val UNITY_ERROR_VERSION_UPDATE = 100
    }

    /**
     * Main-dispatcher scope; work that touches storage switches to Dispatchers.IO per launch.
     * onDestroy cancels it, ending every job launched here, the timer collector included.
     */
    private val coroutinesScope = CoroutineScope(Dispatchers.Main)
    private var kidsTimerJob: Job? = null

    private var membershipIntent: Intent? = null
    private lateinit var broadCastReceiver: BroadcastReceiver
    private lateinit var intentFilter: IntentFilter

    /**
     * Defaults only; onCreate overwrites all four from the intent, where a missing lock extra
     * means locked and a missing subscription extra means not subscribed.
     */
    private var prevLock = true
    private var nextLock = true
    private var subscribeUser = false
    private var popupUrl: String = ""

    /**
     * Reset on every onResume so onPause reports only the time since the latest resume.
     */
    private var startPlayTime: Long = System.currentTimeMillis()

    /**
     * Stays empty until a control or Unity callback picks an action, so an unload started any
     * other way returns an empty action string.
     */
    private var requestAction: String = ""

    lateinit var binding: GameBinding

    /**
     * Selected timer length in minutes, starting at 30; the plus and minus buttons only act while
     * it is inside 1..60.
     */
    internal val time = MutableStateFlow(30L)
    internal var timeStep = 1L
    internal var snapDirection = KidsTimerSnapDirection.UP
    private val kidsTimerMode = MutableStateFlow(KidsTimerMode.IDLE)
    private lateinit var kidsTimerSettingRepository: KidsTimerSettingRepository

    /**
     * Pixel sizes filled in by init once the seek bar has a width; they stay 0 until then, and the
     * track width is the bar width minus one thumb.
     */
    internal var sliderWidthPx = 0
    internal var sliderTrackWidthPx = 0
    internal var seekBarThumbSizePx = 0

    /**
     * Reads the launch extras before Unity is configured, so the lock and subscription flags are
     * set before any control can be tapped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        kidsTimerSettingRepository = EntryPointAccessors.fromApplication(
            applicationContext,
            KidsTimerSettingRepositoryEntryPoint::class.java
        ).getKidsTimerSettingRepository()

        membershipIntent = Intent(this, MembershipService::class.java)

        prevLock = intent.getBooleanExtra(PREV_ITEM_LOCK_KEY, true)
        nextLock = intent.getBooleanExtra(NEXT_ITEM_LOCK_KEY, true)
        subscribeUser = intent.getBooleanExtra(SUBSCRIPTION_USER_KEY, false)
        popupUrl = intent.getStringExtra(POPUP_URL_KEY) ?: ""

        // API 33 added the typed getParcelableExtra; older releases fall back to the untyped
        // overload.
        val gameData: GameData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(GAME_DATA_KEY, GameData::class.java)
        } else {
            intent.getParcelableExtra(GAME_DATA_KEY)
        }

        // A parcelled GameData is serialized to JSON for Unity; without one, the JSON string
        // default of executeGameWithJsonString is sent.
        gameData?.let { executeGame(it) } ?: executeGameWithJsonString()
    }

    /**
     * Chooses the compact layout when the screen height is at most Dimensions.compact, otherwise
     * the expanded one. Both are adapted to GameBinding and stored in binding before init, so
     * every listener and later callback uses the same views.
     */
    private fun addGameView() {
        mUnityPlayer.addView(
            if (mediaQueryForLegacy(this,
                    Dimensions.Height.lessThanOrEqualTo(Dimensions.compact)
                )
            ) {
                ActivityGameBinding.inflate(layoutInflater).GameBinding
            } else {
                ActivityGameExpandBinding.inflate(layoutInflater).GameBinding
            }.apply { binding = this }.rootView
        )
        init(binding, this, this, popupUrl)

        // Runs only after binding exists; onResume relies on the same order and skips
        // checkKidsTimer until binding is initialized.
        checkKidsTimer()
    }

    /**
     * Wires every overlay control to this activity's state: back always unloads with
     * ACTION_FINISH, while prev and next unload only when unlocked or the user is subscribed,
     * otherwise they log and show the subscription popup. Timer edits and stop actions run on
     * Dispatchers.IO.
     */
    fun init(binding: GameBinding, activity: GameActivity, context: Context, popupUrl: String) {
        binding.controlBack.setOnClickListener {
            requestAction = ACTION_FINISH
            unloadWithSendLog()
        }
        binding.controlPrev.setOnClickListener {
            if (prevLock && !subscribeUser) {
                WebLogger.exposedPopup("subscribe_U02", sourcePage = "game")
                setSubscriptionPopupVisible(binding, true)
            } else {
                requestAction = ACTION_PREV
                unloadWithSendLog()
            }
        }
        binding.controlNext.setOnClickListener {
            if (nextLock && !subscribeUser) {
                WebLogger.exposedPopup("subscribe_U02", sourcePage = "game")
                setSubscriptionPopupVisible(binding, true)
            } else {
                requestAction = ACTION_NEXT
                unloadWithSendLog()
            }
        }

        // Corner radius follows the same height test as addGameView, 20 dp on compact screens and
        // 30 dp otherwise, so the popup image matches the chosen layout.
        val cornerSize = if (mediaQueryForLegacy(context,
                Dimensions.Height.lessThanOrEqualTo(Dimensions.compact)
            )
        ) {
            dpToPx(20, context).toFloat()
        } else {
            dpToPx(30, context).toFloat()
        }

        // A non-empty popupUrl is loaded as a local file path; an empty one falls back to the
        // bundled landscape subscription image.
        binding.subscriptionPopupImage.load(
            if (popupUrl.isNotEmpty()) {
                File(popupUrl)
            } else {
                R.drawable.common_popup_subscription_landscape
            }
        ) {
            transformations(RoundedCornersTransformation(cornerSize))
        }
        // Tapping the image hides the popup before the membership page opens; onActivityResult
        // later starts MembershipService, whose broadcast can set subscribeUser.
        binding.subscriptionPopupImage.setOnClickListener {
            WebLogger.clickBtn("subscribe_U02_ok", "game")
            setSubscriptionPopupVisible(binding, false)
            MembershipManager.startMembershipPage(activity)
        }
        binding.subscriptionPopupClose.setOnClickListener {
            setSubscriptionPopupVisible(binding, false)
        }

        //kidstimer
        binding.kidstimerSetting.setOnClickListener {
            // The settings popup opens only through the first callback, so it appears only after
            // the kids lock check passes; the second callback does nothing.
            MembershipManager.showKidsLock(
                context,
                { this.setKidsTimerPopupVisible(binding, true) },
                { }
            )
        }
        binding.kidstimerSettingPopupClose.setOnClickListener {
            setKidsTimerPopupVisible(binding, false)
        }
        binding.kidstimerSettingPopupTitle.text = Html.fromHtml(
            context.getString(R.string.kidstimer_setting_popup_title),
            Html.FROM_HTML_MODE_LEGACY
        )
        binding.kidstimerSettingPopupDescription.text = Html.fromHtml(
            context.getString(R.string.kidstimer_setting_popup_description),
            Html.FROM_HTML_MODE_LEGACY
        )
        // The end labels show the fixed bounds: 1 minute on the left, 60 on the right.
        binding.kidstimerSettingTimeMin.text =
            context.getString(R.string.kidstimer_setting_time_default, 1)
        binding.kidstimerSettingTimeMinus.setOnClickListener {
            // Minus is ignored at 1 minute, so the timer cannot be set below the lower bound.
            if (time.value > 1f)  {
                coroutinesScope.launch(Dispatchers.IO) { KidsTimerDecrease(this@GameActivity)() }
            }
        }

        // Thumb is 28 dp on compact screens and 42 dp otherwise. For example, at density 2.75, 28
        // dp becomes 77 px after dpToPx truncates.
        seekBarThumbSizePx = if (mediaQueryForLegacy(context,
                Dimensions.Height.lessThanOrEqualTo(Dimensions.compact)
            )
        ) {
            dpToPx(28, context)
        } else {
            dpToPx(42, context)
        }
        // The thumb bitmap is scaled to a square of seekBarThumbSizePx, which the track-width
        // calculation below subtracts.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.kidstimer_thumb)
        val resizedBit = Bitmap.createScaledBitmap(bitmap, seekBarThumbSizePx, seekBarThumbSizePx, true)

        val seekBar = binding.kidstimerSettingSeekBar
        // The drawable is mutated and given an empty state set, so it does not share state with
        // other users of the same resource or show pressed or focused variants.
        seekBar.thumb = BitmapDrawable(seekBar.resources, resizedBit).mutate().apply { state = intArrayOf() }
        seekBar.progressDrawable = AppCompatResources.getDrawable(context, R.drawable.kidstimer_seekbar_progress)
        // With splitTrack off, the progress track draws continuously under the thumb instead of
        // leaving a gap around it.
        seekBar.splitTrack = false
        seekBar.background = null
        // Every progress change, including ones set from code, goes through onSeekBarProgress and
        // updates time.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                coroutinesScope.launch(Dispatchers.IO) {
                    onSeekBarProgress(progress, this@GameActivity)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        seekBar.run {
            // If the bar already has a final size, its width is read now; otherwise the width
            // would still be 0, so the one-shot listener below waits for the first layout.
            if (isLaidOut && !isLayoutRequested) {
                sliderWidthPx = width
                sliderTrackWidthPx = sliderWidthPx - seekBarThumbSizePx
                coroutinesScope.launch(Dispatchers.IO) { KidsTimerSeekBarSync(this@GameActivity, binding)() }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener at once keeps later layout passes from re-running
                        // the sync.
                        v?.removeOnLayoutChangeListener(this)
                        sliderWidthPx = v?.width ?: 0
                        sliderTrackWidthPx = sliderWidthPx - seekBarThumbSizePx
                        coroutinesScope.launch(Dispatchers.IO) { KidsTimerSeekBarSync(this@GameActivity, binding)() }
                    }
                })
            }
        }

        binding.kidstimerSettingTimeMax.text =
            context.getString(R.string.kidstimer_setting_time_default, 60)
        binding.kidstimerSettingTimePlus.setOnClickListener {
            // Plus is ignored at 60 minutes, matching the upper clamp in snapToNearestTime.
            if (time.value < 60f)  {
                coroutinesScope.launch(Dispatchers.IO) { KidsTimerIncrease(this@GameActivity)() }
            }
        }

        binding.kidstimerSettingPopupOff.setOnClickListener {
            coroutinesScope.launch(Dispatchers.IO) { KidsTimerOffStop(this@GameActivity, binding, context)() }
        }
        binding.kidstimerSettingPopupReset.setOnClickListener {
            coroutinesScope.launch(Dispatchers.IO) { KidsTimerResetStop(this@GameActivity, binding, context)() }
        }

        // Inset requests only reach a view attached to a window, so the request is delayed until
        // the overlay root is attached.
        this@GameActivity.binding.rootView.doOnAttach {
            this@GameActivity.binding.rootView.requestApplyInsets()
        }
    }

    /**
     * Shows or hides prev and next together; notifyUnityDownloadStatus shows them once Unity
     * reports its download finished.
     */
    internal fun setControlVisible(binding: GameBinding, isVisible: Boolean) {
        (if (isVisible) View.VISIBLE else View.GONE).apply {
            binding.controlPrev.visibility = this
            binding.controlNext.visibility = this
        }
    }

    /**
     * Each set*Visible helper only toggles VISIBLE or GONE; the relayout and redraw calls make the
     * change appear immediately.
     */
    private fun setSubscriptionPopupVisible(binding: GameBinding, isVisible: Boolean) {
        binding.subscriptionPopupLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.subscriptionPopupLayout.requestLayout()
        binding.subscriptionPopupLayout.invalidate()
    }

    internal fun setKidsTimerVisible(binding: GameBinding, isVisible: Boolean) {
        binding.kidstimerLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.kidstimerLayout.requestLayout()
        binding.kidstimerLayout.invalidate()
    }

    internal fun setKidsTimerProgressVisible(binding: GameBinding, isVisible: Boolean) {
        binding.kidstimerProgress.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.kidstimerProgress.requestLayout()
        binding.kidstimerProgress.invalidate()
    }

    private fun setKidsTimerPopupVisible(binding: GameBinding, isVisible: Boolean) {
        binding.kidstimerSettingPopupLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        binding.kidstimerSettingPopupLayout.requestLayout()
        binding.kidstimerSettingPopupLayout.invalidate()
    }

    /**
     * Shows a tinted message bar that fades in over 500 ms, stays 2000 ms, fades out over 500 ms
     * and is then set to GONE, about 3 seconds in all. The default tint is opaque blue in ARGB.
     */
    internal fun showCustomToast(
        binding: GameBinding,
        message: CharSequence,
        @DrawableRes iconRes: Int = R.drawable.common_toast_success,
        @ColorInt backgroundColor: Int = Color.parseColor("#FF1F8CE8")
    ) {
        binding.toastIcon.setImageResource(iconRes)
        binding.toastText.text = message
        // Mutating the background first keeps the tint from reaching other views that share the
        // same drawable.
        binding.toastLayout.background.mutate().apply { setTint(backgroundColor) }.apply {
            binding.toastLayout.background = this
        }
        binding.toastLayout.visibility = View.VISIBLE
        binding.toastLayout.requestLayout()
        binding.toastLayout.invalidate()
        binding.toastLayout.alpha = 0f
        binding.toastLayout.animate()
            .alpha(1f)
            .setDuration(500)
            .withEndAction {
                binding.toastLayout.postDelayed({
                    binding.toastLayout.animate()
                        .alpha(0f)
                        .setDuration(500)
                        .withEndAction {
                            binding.toastLayout.visibility = View.GONE
                        }
                }, 2000)
            }
    }

    private fun checkKidsTimer() {
        // Collecting a StateFlow never finishes, so each call, including the one in onResume,
        // replaces the previous collector, which lives no longer than coroutinesScope.
        kidsTimerJob?.cancel()
        kidsTimerJob = coroutinesScope.launch(Dispatchers.IO) { kidsTimerMode.collect(KidsTimerCollector(this@GameActivity)) }
    }

    /**
     * Midnight of today in the device's default time zone, used as the cutoff for timers left over
     * from earlier days.
     */
    private fun startOfTodayTimeMills(): Long {
        return Calendar.getInstance().run {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            timeInMillis
        }
    }

    /**
     * Every getter and setter reads the whole setting record; each setter writes the changed
     * record back with insertKidsTimerSetting, so one update costs one read and one write.
     */
    internal suspend fun getUsageSettingTimeMills(): Long {
        return kidsTimerSettingRepository.selectKidsTimerSetting().usageTime
    }

    private suspend fun setUsageSettingTimeMills(timeMills: Long) {
        kidsTimerSettingRepository.selectKidsTimerSetting().apply {
            usageTime = timeMills
            kidsTimerSettingRepository.insertKidsTimerSetting(this)
        }
    }

    internal suspend fun getUsageStartTimeMills(): Long {
        return kidsTimerSettingRepository.selectKidsTimerSetting().usageStartTime
    }

    private suspend fun setUsageStartTimeMills(timeMills: Long) {
        kidsTimerSettingRepository.selectKidsTimerSetting().apply {
            usageStartTime = timeMills
            kidsTimerSettingRepository.insertKidsTimerSetting(this)
        }
    }

    internal suspend fun getUsageEndTimeMills(): Long {
        return kidsTimerSettingRepository.selectKidsTimerSetting().usageEndTime
    }

    private suspend fun setUsageEndTimeMills(timeMills: Long) {
        kidsTimerSettingRepository.selectKidsTimerSetting().apply {
            usageEndTime = timeMills
            kidsTimerSettingRepository.insertKidsTimerSetting(this)
        }
    }

    /**
     * Derives the timer mode from the stored end time. An end before today's midnight is cleared
     * first. For example, an end at 23:00 yesterday resets to 0 and gives IDLE, an end 10 minutes
     * ahead gives RUNNING, and an end earlier today gives EXPIRED.
     */
    internal suspend fun checkRemainUsageEndTimeMills() {
        var usageEndTime = getUsageEndTimeMills()
        if (usageEndTime < startOfTodayTimeMills()) {
            stopUsageTimeMills()
            usageEndTime = 0L
        }
        if (usageEndTime == 0L) {
            kidsTimerMode.emit(KidsTimerMode.IDLE)
        } else if ((usageEndTime - System.currentTimeMillis()) > 0L) {
            kidsTimerMode.emit(KidsTimerMode.RUNNING)
        } else {
            kidsTimerMode.emit(KidsTimerMode.EXPIRED)
            // When expired, time is reset to the stored setting value, which setUsageTimeMills
            // saved in the unit it was given.
            time.emit(getUsageSettingTimeMills())
        }
    }

    /**
     * The setting is stored as given, in timeUnit, while start and end are wall-clock
     * milliseconds. For example, 15 minutes gives end = start + 900,000 ms. All three writes
     * finish before the mode is re-derived.
     */
    internal suspend fun setUsageTimeMills(timeMills: Long, timeUnit: TimeUnit = TimeUnit.MINUTES) {
        setUsageSettingTimeMills(timeMills)

        val usageStartTime = System.currentTimeMillis()
        val usageEndTime = usageStartTime + TimeUnit.MILLISECONDS.convert(timeMills, timeUnit)

        setUsageStartTimeMills(usageStartTime)
        setUsageEndTimeMills(usageEndTime)

        checkRemainUsageEndTimeMills()
    }

    /**
     * Zeroed start and end times are the stored form of "no timer", and
     * checkRemainUsageEndTimeMills maps an end of 0 to IDLE.
     */
    internal suspend fun stopUsageTimeMills() {
        setUsageStartTimeMills(0L)
        setUsageEndTimeMills(0L)

        kidsTimerMode.emit(KidsTimerMode.IDLE)
    }

    /**
     * Snaps a minute value to a multiple of step, with UP using floor and DOWN using ceil, and
     * clamps the result to 1..60. A step below 1 is treated as 1. Examples: 32 with step 5 UP
     * gives 30; 30.5 DOWN gives 31; 0.4 gives 1; 75 gives 60.
     */
    internal fun snapToNearestTime(value: Float, step: Long = 1, direction: KidsTimerSnapDirection = KidsTimerSnapDirection.UP): Long {
        val safeStep = step.coerceAtLeast(1L)
        val ratio = value / safeStep

        val snapped = when (direction) {
            KidsTimerSnapDirection.UP -> floor(ratio).toLong()
            KidsTimerSnapDirection.DOWN -> ceil(ratio).toLong()
        }

        return (if (value <= 1.0f) 1L else snapped * safeStep).coerceIn(1L, 60L)
    }

    /**
     * Converts dp to pixels for the current display density and truncates toward zero; for
     * example, 20 dp at density 2.75 gives 55 px.
     */
    private fun dpToPx(dp: Int, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    private fun dpToPx(dp: Float, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Asks Unity to unload; the activity closes only when onUnityPlayerUnloaded is called
     * afterwards, so requestAction must be set before this runs.
     */
    private fun unloadWithSendLog() {
        UnityPlayer.UnitySendMessage(OBJECT_TYPE, "UnloadWithSendLog", "")
    }

    override fun showMainActivity(nextAction: String?) {

    }

    /**
     * Unity reports start outside the activity's own flow, so the overlay is added on the main
     * dispatcher.
     */
    override fun startedUnity() {
        coroutinesScope.launch { addGameView() }
    }

    override fun clickedReplayAction(buttonIdx: Int) {
        requestAction = ACTION_REPLAY
        unloadWithSendLog()
    }

    override fun notifyUnityPopupStatus(Idx: Int) {
        coroutinesScope.launch { showControlIfPopupOpened(Idx) }
    }

    override fun notifyUnityDownloadStatus(isFinish: Boolean) {
        coroutinesScope.launch { setControlVisible(binding, isFinish) }
    }

    /**
     * Any game error closes the game; only the version-update status asks the caller to update
     * instead of simply finishing.
     */
    override fun occurredErrorGame(message: String?, status: Int) {
        requestAction = if (status == UNITY_ERROR_VERSION_UPDATE) ACTION_UPDATE else ACTION_FINISH
        unloadWithSendLog()
    }

    /**
     * Last step of every close path: returns RESULT_OK with the fixed result code and the stored
     * action, then finishes.
     */
    override fun onUnityPlayerUnloaded() {
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra(INTENT_EXTRA_RESULT_CODE_KEY, INTENT_EXTRA_RESULT_CODE)
            putExtra(INTENT_EXTRA_ACTION_KEY, requestAction)
        })
        finish()
    }

    /**
     * Serializes GameData with Moshi's Kotlin reflection adapter and passes the JSON to Unity's
     * setup method.
     */
    private fun executeGame(gameData: GameData) {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
        UnityPlayer.UnitySendMessage(
            OBJECT_TYPE,
            UNITY_API_SETUP_FOR_UNITY_LIBRARY,
            moshi.adapter(GameData::class.java).toJson(gameData)
        )
    }

    private fun executeGameWithJsonString(jsonGameData: String =
    "{\"GAMETYPE\":\"TALKING\",\"GAMETOPIC\":\"CHRISTMAS\",\"GAMERESOURCEKEY\":\"DEFAULT\",\"TESTMODE\":false,\"IMAGEINDEX\":2,\"UIACTION\":0,\"APP_VERSION\":\"3.05\",\"COUNTRY\":\"KR\",\"SUBSCRIBED\":0,\"SIGNIN\":\"0\",\"RAW_ID\":\"120\",\"DEVICE\":\"dm3q\",\"DEVICE_ID\":\"00000000-0000-0000-0000-000000000000\"}") {
        UnityPlayer.UnitySendMessage(OBJECT_TYPE, UNITY_API_SETUP_FOR_UNITY_LIBRARY, jsonGameData)
    }

    /**
     * The receiver and filter are created once and reused. Registration happens on every resume
     * because onPause unregisters on every pause.
     */
    override fun onResume() {
        super.onResume()
        startPlayTime = System.currentTimeMillis()

        if (!(::broadCastReceiver.isInitialized)) {
            broadCastReceiver = object : BroadcastReceiver() {
                override fun onReceive(p0: Context?, intent: Intent?) {
                    // Only an explicit subscribe=true marks the user as subscribed, which unlocks
                    // prev and next; any membership_sync broadcast stops MembershipService.
                    if (intent?.getBooleanExtra(INTENT_EXTRA_SUBSCRIBE_KEY, false) == true) {
                        subscribeUser = true
                    }
                    membershipIntent?.apply { stopService(this) }
                }
            }
        }

        if (!(::intentFilter.isInitialized)) {
            intentFilter = IntentFilter(INTENT_FILTER_KEY)
        }
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app, which the
        // platform requires to be declared on newer releases.
        ContextCompat.registerReceiver(
            this,
            broadCastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        if (::binding.isInitialized) {
            checkKidsTimer()
        }
    }

    override fun onPause() {
        super.onPause()
        // Reports whole seconds played since the last resume; for example, 95,400 ms is sent as 95
        // because toSeconds truncates.
        WebLogger.tts(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startPlayTime))
        if (::broadCastReceiver.isInitialized) {
            unregisterReceiver(broadCastReceiver)
        }
    }

    override fun onDestroy() {
        coroutinesScope.cancel()
        super.onDestroy()
    }

    /**
     * Whatever screen returned, MembershipService is started so it can send membership_sync; the
     * receiver stops it again after its first broadcast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        membershipIntent?.apply { startService(this) }
    }
}

const val SUBSCRIBE_POPUP = "subscribe_U02"
const val SUBSCRIBE_BUTTON_TYPE = "subscribe_U02_ok"
const val SOURCE_PAGE = "game"

/**
 * Adapts the compact layout's generated binding to GameBinding so init and the helpers work with
 * either layout. Each read of this property builds a new adapter, and addGameView reads it once
 * and keeps the result.
 */
val ActivityGameBinding.GameBinding: GameBinding get() = object : GameBinding{
    override val rootView: ConstraintLayout = root
    override val controlBack: ImageView = this@GameBinding.controlBack
    override val controlPrev: ImageView = this@GameBinding.controlPrev
    override val controlNext: ImageView = this@GameBinding.controlNext
    override val subscriptionPopupLayout: MaterialCardView = this@GameBinding.subscriptionPopupLayout
    override val subscriptionPopupImage: ImageView = this@GameBinding.subscriptionPopupImage
    override val subscriptionPopupClose: ImageView = this@GameBinding.subscriptionPopupClose
    override val kidstimerLayout: ConstraintLayout = this@GameBinding.kidstimerLayout
    override val kidstimerSetting: ImageView = this@GameBinding.kidstimerSetting
    override val kidstimerSettingPopupLayout: ConstraintLayout = this@GameBinding.kidstimerSettingPopupLayout
    override val kidstimerSettingPopup: MaterialCardView = this@GameBinding.kidstimerSettingPopup
    override val kidstimerSettingPopupTitle: TextView = this@GameBinding.kidstimerSettingPopupTitle
    override val kidstimerSettingPopupDescription: TextView = this@GameBinding.kidstimerSettingPopupDescription
    override val kidstimerSettingPopupController: LinearLayout = this@GameBinding.kidstimerSettingPopupController
    override val kidstimerSettingPopupControllerBubbleBox: ConstraintLayout = this@GameBinding.kidstimerSettingPopupControllerBubbleBox
    override val kidstimerSettingPopupControllerBubble: ConstraintLayout = this@GameBinding.kidstimerSettingPopupControllerBubble
    // In this layout, the bubble, min, minus, seek bar, plus and max views sit under generated
    // names with a PopupController prefix, and the adapter maps them to the shorter interface
    // names.
    override val kidstimerSettingBubbleTime: TextView = kidstimerSettingPopupControllerBubbleTime
    override val kidstimerSettingTimeMin: TextView = kidstimerSettingPopupControllerTimeMin
    override val kidstimerSettingTimeMinus: ImageView = kidstimerSettingPopupControllerTimeMinus
    override val kidstimerSettingSeekBar: SeekBar = kidstimerSettingPopupControllerSeekbar
    override val kidstimerSettingTimePlus: ImageView = kidstimerSettingPopupControllerTimePlus
    override val kidstimerSettingTimeMax: TextView = kidstimerSettingPopupControllerTimeMax
    override val kidstimerSettingPopupOff: MaterialButton = this@GameBinding.kidstimerSettingPopupOff
    override val kidstimerSettingPopupReset: MaterialButton = this@GameBinding.kidstimerSettingPopupReset
    override val kidstimerSettingPopupClose: ImageView = this@GameBinding.kidstimerSettingPopupClose
    override val kidstimerProgress: ProgressBar = this@GameBinding.kidstimerProgress
    override val toastLayout: ConstraintLayout = this@GameBinding.toastLayout
    override val toastIcon: ImageView = this@GameBinding.toastIcon
    override val toastText: TextView = this@GameBinding.toastText
}

/**
 * Same mapping for the expanded layout, used when the screen is taller than Dimensions.compact.
 */
val ActivityGameExpandBinding.GameBinding: GameBinding get() = object: GameBinding{
    override val rootView: ConstraintLayout = root
    override val controlBack: ImageView = this@GameBinding.controlBack
    override val controlPrev: ImageView = this@GameBinding.controlPrev
    override val controlNext: ImageView = this@GameBinding.controlNext
    override val subscriptionPopupLayout: MaterialCardView = this@GameBinding.subscriptionPopupLayout
    override val subscriptionPopupImage: ImageView = this@GameBinding.subscriptionPopupImage
    override val subscriptionPopupClose: ImageView = this@GameBinding.subscriptionPopupClose
    override val kidstimerLayout: ConstraintLayout = this@GameBinding.kidstimerLayout
    override val kidstimerSetting: ImageView = this@GameBinding.kidstimerSetting
    override val kidstimerSettingPopupLayout: ConstraintLayout = this@GameBinding.kidstimerSettingPopupLayout
    override val kidstimerSettingPopup: MaterialCardView = this@GameBinding.kidstimerSettingPopup
    override val kidstimerSettingPopupTitle: TextView = this@GameBinding.kidstimerSettingPopupTitle
    override val kidstimerSettingPopupDescription: TextView = this@GameBinding.kidstimerSettingPopupDescription
    override val kidstimerSettingPopupController: LinearLayout = this@GameBinding.kidstimerSettingPopupController
    override val kidstimerSettingPopupControllerBubbleBox: ConstraintLayout = this@GameBinding.kidstimerSettingPopupControllerBubbleBox
    override val kidstimerSettingPopupControllerBubble: ConstraintLayout = this@GameBinding.kidstimerSettingPopupControllerBubble
    override val kidstimerSettingBubbleTime: TextView = kidstimerSettingPopupControllerBubbleTime
    override val kidstimerSettingTimeMin: TextView = kidstimerSettingPopupControllerTimeMin
    override val kidstimerSettingTimeMinus: ImageView = kidstimerSettingPopupControllerTimeMinus
    override val kidstimerSettingSeekBar: SeekBar = kidstimerSettingPopupControllerSeekbar
    override val kidstimerSettingTimePlus: ImageView = kidstimerSettingPopupControllerTimePlus
    override val kidstimerSettingTimeMax: TextView = kidstimerSettingPopupControllerTimeMax
    override val kidstimerSettingPopupOff: MaterialButton = this@GameBinding.kidstimerSettingPopupOff
    override val kidstimerSettingPopupReset: MaterialButton = this@GameBinding.kidstimerSettingPopupReset
    override val kidstimerSettingPopupClose: ImageView = this@GameBinding.kidstimerSettingPopupClose
    override val kidstimerProgress: ProgressBar = this@GameBinding.kidstimerProgress
    override val toastLayout: ConstraintLayout = this@GameBinding.toastLayout
    override val toastIcon: ImageView = this@GameBinding.toastIcon
    override val toastText: TextView = this@GameBinding.toastText
}

private const val REQUEST_MEMBERSHIP = 2

/**
 * Minute bounds for the seek-bar mapping; they match the 1 and 60 used by the buttons and by
 * snapToNearestTime's clamp.
 */
private const val TIME_MIN = 1f
private const val TIME_MAX = 60f
private const val DEFAULT_TIME = 30L
private const val TIME_RANGE = TIME_MAX - TIME_MIN // 59

/**
 * Turns the seek bar's 0..100 progress back into minutes. Rounding up undoes the truncation of the
 * progress set from a time, so a time shown on the bar reads back as the same time.
 */
internal suspend fun onSeekBarProgress(progress: Int, activity: GameActivity) {
    // Maps 0..100 linearly onto 1..60 minutes. For example, progress 50 gives 1 + 59 × 0.5 = 30.5,
    // which DOWN rounds to 31; progress 0 gives 1, and progress 100 gives 60.
    activity.time.emit(activity.snapToNearestTime(TIME_MIN + TIME_RANGE * progress / 100f, 1L, KidsTimerSnapDirection.DOWN))
}
