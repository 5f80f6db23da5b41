/*
 * Runs one game as a Compose destination. On first composition it asks GameViewModel for the user
 * and the game. Once the state stops loading with a non-empty code, gameIntent packs that state
 * for GameActivity, which is started through an activity-result launcher. The action string
 * GameActivity returns is read in the launcher callback and becomes a replay, a move to the
 * previous or next content, the update dialog, or leaving this screen. Orientation, background
 * music and an exit log each pair their setup with a teardown that a helper returns from its
 * DisposableEffect.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import java.util.Locale
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.ContentPermissionType
import kr.co.sysavan.bbsworld.domain.ContentType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.GameActivity
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.SOURCE_PAGE
import kr.co.sysavan.bbsworld.presentation.ext.getActivity
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionPopupDialog
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.sscore.SSMarket

/**
 * Loads the game from the server and starts GameActivity with it; the action GameActivity returns
 * (replay, prev, next, update or finish) decides what this screen does next. Locked games show the
 * subscription popup instead.
 */
@Composable
fun GameScreen(
    id: Int,
    cursor: String,
    type: ContentType,
    base: ContentBase,
    searchText: String = "",
    viewModel: GameViewModel,
    navController: NavController,
) {
    val context = LocalContext.current
    // This is null when the context wraps no activity, and the orientation request below is then
    // skipped.
    val activity = context.getActivity()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val coroutineScope = rememberCoroutineScope()
    // The initial state shows until the ViewModel emits. Collection pauses below STARTED, for
    // example while another activity fully covers this one.
    val state by viewModel.state.collectAsStateWithLifecycle(GameScreenState.initial())
    // Plain remember, so the flag survives recomposition but not recreation of the hosting
    // activity.
    val updateDialogVisible = remember { mutableStateOf(false) }
    // SubscriptionPopupDialog receives this MutableState itself, so opening and closing the dialog
    // goes through it rather than through state.popupVisible.
    val subscriptionPopupVisible = remember { mutableStateOf(false) }
    val sourcePage = remember { mutableStateOf(SOURCE_PAGE) }

    // The callback runs when GameActivity finishes, whatever the result code. It records the
    // review condition before reacting to the returned action.
    val unityActivityResult = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        viewModel.updateReviewCondition()
        // Prev and next take this screen's place in the back stack.
        val replaceThis = navController.currentDestination?.let { NavOptions.Builder().setPopUpTo(it.id, true).build() }
            ?: NavOptions.Builder().build()
        // A missing result intent, a missing extra or an unknown action all reach the else branch
        // and leave through gameScreenPopBackStackWhenResumed.
        when (result.data?.getStringExtra(GameActivity.INTENT_EXTRA_ACTION_KEY)) {
            GameActivity.ACTION_REPLAY -> coroutineScope.launch { replayWhenResumed(lifecycle, viewModel) }
            // The extra is read again to pick prevContent or nextContent from the current state. A
            // navigation error pops this screen instead.
            GameActivity.ACTION_PREV, GameActivity.ACTION_NEXT -> Navigator.navigate(
                navController,
                if (result.data?.getStringExtra(GameActivity.INTENT_EXTRA_ACTION_KEY) == GameActivity.ACTION_PREV) state.prevContent.value else state.nextContent.value,
                base,
                searchText,
                navOptions = replaceThis,
                onPrepareNavigate = {},
                onError = { _: String -> GameScreenPopBackStackAction(navController)() },
            )
            // Only opens the dialog below, and the screen stays until one of its buttons is
            // pressed.
            GameActivity.ACTION_UPDATE -> updateDialogVisible.value = true
            else -> coroutineScope.launch { gameScreenPopBackStackWhenResumed(lifecycle, navController) }
        }
    }

    // Keyed on Unit, so sensor landscape is requested once per entry into composition.
    // GameScreenOrientationDispose supplies what runs on leaving.
    DisposableEffect(Unit) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        GameScreenOrientationDispose(activity)
    }
    // Stops the background music as the screen appears, and the teardown comes from
    // GameScreenBgmDispose.
    DisposableEffect(Unit) {
        viewModel.stopBGM()
        GameScreenBgmDispose(navController, viewModel)
    }
    DisposableEffect(Unit) { GameScreenExitLogDispose() }

    // Runs once: checkUser, then getGame with the route's id, cursor and search text. After this,
    // only the retry button calls getGame again.
    LaunchedEffect(Unit) {
        viewModel.checkUser()
        viewModel.getGame(id, cursor, searchText)
    }

    // A loaded game (or a replay) starts GameActivity; starting it resets the state, so it starts once.
    LaunchedEffect(state.isLoading, state.code) {
        // An empty code means there is nothing to launch, so the effect does nothing while loading
        // or after the state has been reset.
        if (!state.isLoading && state.code.isNotEmpty()) {
            // gameIntent reads the state at this moment, so it sees the loaded prev and next
            // content and the popup URL.
            GameScreenLaunchAction(coroutineScope, unityActivityResult, gameIntent(context, id, state), viewModel, navController)()
        }
    }

    // Only true is copied into the dialog's flag, so turning state.popupVisible off does not close
    // a dialog already showing.
    LaunchedEffect(state.popupVisible) {
        if (state.popupVisible) subscriptionPopupVisible.value = true
    }

    // isForceLandscape is false here, and every orientation change reruns gameScreenCheckPopup
    // with the new value.
    ScreenConfig.ScreenConfigProvider(isForceLandscape = false) { screenType, orientation ->
        LaunchedEffect(orientation) { gameScreenCheckPopup(viewModel, orientation) }

        Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
            // Only a failed load draws content on the black background; otherwise the box stays
            // empty.
            if (state.loadFail) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // statusCode is inserted into the error string as text.
                    Text(stringResource(R.string.common_service_error, state.statusCode.toString()), color = Color.White)
                    Image(
                        painter = painterResource(R.drawable.common_btn_retry),
                        contentDescription = null,
                        modifier = Modifier.clickable {
                            // reload comes first, then getGame repeats the first load with the
                            // same id, cursor and search text.
                            viewModel.reload()
                            viewModel.getGame(id, cursor, searchText)
                        }
                    )
                }
            }
        }

        // The popup button goes to the "membership" route. Closing clears the ViewModel's popup
        // flag and then pops this screen.
        SubscriptionPopupDialog(
            screenType = screenType,
            visible = subscriptionPopupVisible,
            sourcePage = sourcePage,
            url = state.popupUrl,
            onPopupClick = { Navigator.navigate(navController, "membership") },
            onCloseClick = {
                viewModel.showPopup(false)
                GameScreenPopBackStackAction(navController)()
            }
        )
    }

    if (updateDialogVisible.value) {
        // onDismissRequest does nothing, so tapping outside or pressing back keeps the dialog
        // open, and only its buttons act on it.
        AlertDialog(
            onDismissRequest = {},
            title = { Text(stringResource(R.string.game_dialog_update_title)) },
            text = { Text(stringResource(R.string.game_dialog_update_message)) },
            confirmButton = {
                UpdateAppButton(context, coroutineScope, lifecycle, navController, updateDialogVisible) {
                    Text(stringResource(R.string.game_dialog_update_ok))
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    updateDialogVisible.value = false
                    GameScreenPopBackStackAction(navController)()
                }) {
                    Text(stringResource(R.string.game_dialog_update_cancel))
                }
            }
        )
    }
}

/**
 * The intent that starts GameActivity: the game as GameData (which GameActivity hands to Unity as
 * JSON), the subscription popup image, and whether its neighbours are locked for this user.
 */
internal fun gameIntent(context: Context, id: Int, state: GameScreenState): Intent =
    Intent(context, GameActivity::class.java)
        .putExtra(
            GameActivity.GAME_DATA_KEY,
            GameData(
                GAMETYPE = state.gameType,
                GAMETOPIC = state.resourceType,
                GAMERESOURCEKEY = state.resourceKey,
                TESTMODE = state.isTest,
                IMAGEINDEX = 0,
                APP_VERSION = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "",
                COUNTRY = Locale.getDefault().country,
                SUBSCRIBED = if (state.user == User.SUBSCRIPTION_MEMBER) 1 else 0,
                SIGNIN = if (state.user == User.GUEST) "0" else "1",
                RAW_ID = id.toString(),
                DEVICE = state.device,
                DEVICE_ID = state.deviceId,
            )
        )
        .putExtra(GameActivity.POPUP_URL_KEY, state.popupUrl)
        .putExtra(GameActivity.PREV_ITEM_LOCK_KEY, state.prevContent.value.accessScope == ContentPermissionType.SUBSCRIBER.name)
        .putExtra(GameActivity.NEXT_ITEM_LOCK_KEY, state.nextContent.value.accessScope == ContentPermissionType.SUBSCRIBER.name)
        .putExtra(GameActivity.SUBSCRIPTION_USER_KEY, state.user == User.SUBSCRIPTION_MEMBER)

/** Unity games do not run on emulators. */
internal fun isEmulator(): Boolean =
    Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
        Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
        Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu"

/** Opens the app's page in the store it was installed from. */
internal fun goUpdateApp(context: Context) {
    SSMarket.launchMarketAndOpenMyAppPage()
}
