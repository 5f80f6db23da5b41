/*
 * Plays an intro video and then navigates to the "cover" route. IntroScreen fixes the activity's
 * orientation to the current one, calls viewModel.checkIntro with that orientation, and then
 * renders by uiState.splashState: LOAD_SPLASH shows DefaultSplash, INITIALIZED navigates away, and
 * any other state shows a black box. DefaultSplash builds a single ExoPlayer and a PlayerView for
 * as long as it stays composed. It plays the given URL, or a bundled raw clip chosen by screen
 * type if the URL is empty, and calls viewModel.initialized() when playback ends or fails. A
 * lifecycle observer pauses and resumes the player. The play flag and position are kept in
 * saveable state, so they survive recreation.
 */
package kr.co.sysavan.bbsworld.presentation.ui.intro

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.SplashState
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.activity
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.util.Navigator

@Composable
fun IntroScreen(
    viewModel: IntroViewModel,
    navController: NavController
) {
    // Until the view model's flow emits, the screen renders from IntroScreenState.initial().
    val uiState by viewModel.state.collectAsStateWithLifecycle(IntroScreenState.initial())

    val context = LocalContext.current
    val activity = context.activity
    val configuration = LocalConfiguration.current
    val view = LocalView.current

    // 화면방향 결정
    LaunchedEffect(Unit) {
        // The orientation is fixed to whatever it was at first composition, so a landscape start
        // stays landscape and rotating the device cannot change the layout mid-intro.
        activity?.requestedOrientation =
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // Because the key is Unit, this runs once per entry into composition. It uses the same
        // orientation reading that set requestedOrientation.
        viewModel.checkIntro(isLandscape)
    }
    // The screenType given here picks both the bundled clip and the resize mode in DefaultSplash.
    ScreenConfig.ScreenConfigProvider(false) { screenType, _ ->
        when(uiState.splashState) {
            SplashState.LOAD_SPLASH -> DefaultSplash(screenType, viewModel = viewModel, uiState.splashUrl)
            SplashState.INITIALIZED -> {
                // This effect starts each time the INITIALIZED branch enters composition. It does
                // not rerun on recomposition while the branch stays.
                LaunchedEffect(Unit) {
                    // Popping the current destination inclusively removes the intro from the back
                    // stack. If there is no current destination, empty options are used and
                    // nothing is popped.
                    val options = navController.currentDestination?.let {
                        NavOptions.Builder()
                            .setPopUpTo(it.id, true)
                            .build()
                    } ?: NavOptions.Builder().build()
                    Navigator.navigate(navController, "cover", options)
                }
            }
            else -> {
                // States other than LOAD_SPLASH and INITIALIZED show plain black, matching the
                // splash background.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black),
                )
            }
        }
    }

    DisposableEffect(Unit) {
        // Keeps the display awake during the intro and resets the flag when this screen leaves
        // composition.
        view.keepScreenOn = true
        onDispose { view.keepScreenOn = false }
    }

    DisposableEffect(key1 = Unit) {
        // Crashlytics breadcrumbs mark entering and leaving the screen.
        FirebaseCrashlytics.getInstance().log("Enter: IntroScreen")
        onDispose {
            FirebaseCrashlytics.getInstance().log("Exit: IntroScreen")
        }
    }

    // Because enabled is false, this handler never intercepts back presses.
    BackHandler(false) { }
}


@Composable
fun DefaultSplash(screenType: ScreenType, viewModel: IntroViewModel, url: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        val context = LocalContext.current
        val owner = LocalLifecycleOwner.current
        // The saveable states persist across configuration changes and process recreation. Their
        // defaults (play = true, window 0, position 0) make the first run start from the
        // beginning.
        val playWhenReadyState = rememberSaveable {
            mutableStateOf(true)
        }
        val windowIndexState = rememberSaveable {
            mutableIntStateOf(0)
        }
        val positionState = rememberSaveable {
            mutableLongStateOf(0L)
        }

        // The remember has no keys, so url and screenType are captured once. Later changes to them
        // do not rebuild the player.
        val player = remember {
            ExoPlayer.Builder(context)
                .build()
                .apply {
                    // An empty URL selects the packaged clip, landscape or portrait, based on
                    // screenType.
                    val item = if (url.isEmpty()) {
                        val res = when (screenType) {
                            ScreenType.REGULAR_LANDSCAPE,
                            ScreenType.EXPAND_LANDSCAPE -> R.raw.intro_landscape

                            ScreenType.REGULAR_PORTRAIT,
                            ScreenType.EXPAND_PORTRAIT -> R.raw.intro_portrait
                        }
                        // Builds an android.resource URI from the package name and the numeric
                        // resource id as the path.
                        MediaItem.fromUri(
                            Uri.Builder().scheme("android.resource").authority(
                                context.packageName
                            ).path("$res").build()
                        )
                    } else MediaItem.fromUri(url)
                    val factory = DefaultDataSource.Factory(context)
                    val source =
                        ProgressiveMediaSource.Factory(factory).createMediaSource(item)

                    setMediaSource(source)
                    // Restores the saved window and position. On first composition this is
                    // seekTo(0, 0).
                    seekTo(windowIndexState.intValue, positionState.longValue)
                    prepare()
                    playWhenReady = playWhenReadyState.value
                    addListener(object : Player.Listener {
                        override fun onMediaItemTransition(
                            mediaItem: MediaItem?,
                            reason: Int
                        ) {
                            super.onMediaItemTransition(mediaItem, reason)
                            mediaItem?.mediaId?.let {
                                // An empty mediaId resets the saved window index to 0. A null
                                // mediaItem or id leaves it unchanged.
                                windowIndexState.intValue = if (it.isNotEmpty()) {
                                    it.toInt()
                                } else {
                                    0
                                }
                            }
                        }

                        override fun onPlaybackStateChanged(playbackState: Int) {
                            super.onPlaybackStateChanged(playbackState)
                            when (playbackState) {
                                // Only STATE_ENDED is acted on; other playback states are ignored.
                                Player.STATE_ENDED -> {
                                    // Reaching the end of the clip or a playback error calls
                                    // initialized(), and the intro cannot be skipped because
                                    // the controller is hidden.
                                    viewModel.initialized()
                                }
                            }
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            super.onPlayerError(error)
                            // An error takes the same exit as reaching the end, so the app moves
                            // on instead of staying on a dead splash.
                            viewModel.initialized()
                        }
                    })
                }
        }

        val playerView = remember {
            PlayerView(context).apply {
                // Landscape fixes the width and portrait fixes the height, so the video's aspect
                // ratio is kept along the other axis.
                resizeMode = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE,
                    ScreenType.EXPAND_LANDSCAPE -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH

                    ScreenType.REGULAR_PORTRAIT,
                    ScreenType.EXPAND_PORTRAIT -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                }
                // Disabling and hiding the controller leaves the user no seek or skip controls.
                useController = false
                hideController()
            }
        }
        // The update block reattaches the same remembered player on every update.
        AndroidView(
            factory = { playerView },
            modifier = Modifier.fillMaxSize(),
            update = {
                playerView.player = player
            }
        )
        // Keyed on the lifecycle owner, so a new owner gets the observer re-registered.
        DisposableEffect(owner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        playerView.onResume()
                        player.playWhenReady = playWhenReadyState.value
                    }

                    Lifecycle.Event.ON_STOP -> {
                        // State is saved before pausing so that ON_START can resume with the same
                        // play flag. Negative positions are clamped to 0, which keeps the restore
                        // seek valid.
                        playWhenReadyState.value = player.playWhenReady
                        positionState.longValue = player.contentPosition.coerceAtLeast(0)
                        playerView.onPause()
                        player.playWhenReady = false
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        // Releases the player when the lifecycle is destroyed, even if composition
                        // disposal has not yet run.
                        player.release()
                    }

                    else -> {}
                }
            }
            owner.lifecycle.addObserver(observer)
            // When DefaultSplash leaves composition, for example after the state changes, the
            // observer is removed and the player is released.
            onDispose {
                owner.lifecycle.removeObserver(observer)
                player.release()
            }
        }
    }
}
