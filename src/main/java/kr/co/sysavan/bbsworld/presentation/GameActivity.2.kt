package kr.co.sysavan.bbsworld.presentation

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import kr.co.sysavan.bbsworld.presentation.databinding.ActivityGameBinding
import kr.co.sysavan.bbsworld.presentation.databinding.ActivityGameExpandBinding

const val SUBSCRIBE_POPUP = "subscribe_U02"
const val SUBSCRIBE_BUTTON_TYPE = "subscribe_U02_ok"
const val SOURCE_PAGE = "game"

/**
 * Each read of this property builds a new adapter object that captures the binding's views at that
 * moment, so callers should keep one instance rather than reading it repeatedly.
 */
val ActivityGameBinding.GameBinding: GameBinding get() = object : GameBinding{
    override val rootView: ConstraintLayout = root
    // The label is needed because the object's own properties have the same names. A bare name
    // would read the object's own property while it is still being initialised, not the binding's
    // view.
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
    // These members' names differ from the binding fields they wrap, so the binding field can be
    // named directly without the label.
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
 * Same adapter for the expand layout. Both layouts must declare every one of these views with
 * matching types, or this object will not compile.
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
 * Float, so the range arithmetic below stays in floating point.
 */
private const val TIME_MIN = 1f
private const val TIME_MAX = 60f
/**
 * Long, unlike the Float bounds, so it must be converted before it is compared with or placed in
 * that range. 30 lies inside 1..60.
 */
private const val DEFAULT_TIME = 30L
/**
 * Kept as a constant expression so it follows any change to TIME_MIN or TIME_MAX. With 1f and 60f
 * it is 59f. A value of 30 then sits (30 - 1) / 59 ≈ 0.49 of the way through the range.
 */
private const val TIME_RANGE = TIME_MAX - TIME_MIN // 59
