/*
 * Runs the app's startup cover. On first composition it starts the cover, patches asynchronously,
 * checks the user and fetches remote config through the view model. The view model's splashState
 * picks what is drawn: any state but NONE shows the video splash, with the service agreement or
 * permission screen above it, and INITIALIZED sets a saved flag. When the state is NONE, a
 * lifecycle observer does one-time work once the screen is resumed: it checks local push messages,
 * registers push notifications, then waits for the flag before navigating to "home". DefaultSplash
 * owns an ExoPlayer whose end or error calls checkPermission, and it pauses, resumes and releases
 * the player with the lifecycle.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import android.content.ContentResolver
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.SplashState
import kr.co.sysavan.bbsworld.presentation.MainActivity
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.getActivity
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.ui.common.SystemBarsHandler
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.sspatcher.SSPatcher
import kr.co.sysavan.sspush.SSPush

@Composable
fun CoverScreen(
    viewModel: CoverViewModel,
    navController: NavController,
) {
    // Compose cancels this scope when CoverScreen leaves composition, and it is the scope handed
    // to SSPatcher.
    val coroutineScope = rememberCoroutineScope()
    // Shows CoverScreenState.initial() until the view model emits, and collects only while the
    // lifecycle is at least STARTED.
    val state = viewModel.state.collectAsStateWithLifecycle(CoverScreenState.initial())
    val context: Context = LocalContext.current
    // Nullable; used to reset orientation on dispose and, cast to MainActivity, to supply the push
    // permission delegate.
    val activity = context.getActivity()
    val lifecycleOwner = LocalLifecycleOwner.current
    val configuration = LocalConfiguration.current
    val view = LocalView.current
    // Read on each composition, but the Unit-keyed effect below passes only the value from the
    // first one.
    val orientation = configuration.orientation

    // Saveable, so it still holds true after activity recreation and the push registration flow is
    // not started a second time.
    var isRequestRegister by rememberSaveable {
        mutableStateOf(false)
    }

    // Becomes true once splashState has been INITIALIZED; the push completion callback polls it
    // before navigating.
    var isInitialized by rememberSaveable {
        mutableStateOf(false)
    }

    // Resolved during composition because stringArrayResource is composable; the lifecycle
    // observer captures this list.
    val localPushMessage = stringArrayResource(id = R.array.localpush_message).toList()

    // Keyed on Unit, so these calls run once per entry into composition, in this order.
    LaunchedEffect(Unit) {
        viewModel.startCover(orientation == Configuration.ORIENTATION_LANDSCAPE)
        // patcherCompleted is called back when the patch finishes.
        SSPatcher.startPatchAsync(scope = coroutineScope) { viewModel.patcherCompleted() }
        viewModel.checkUser()
        viewModel.fetchRemoteConfig()
    }

    ScreenConfig.ScreenConfigProvider { screenType, _ ->
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Later children of the Box draw on top, so the agreement and permission screens
            // appear above the video.
            if (state.value.splashState != SplashState.NONE)
                DefaultSplash(screenType, viewModel, state.value.splashUrl)

            when (state.value.splashState) {
                SplashState.NONE -> {
                    // Exists only while the state is NONE; if the state changes, the effect is
                    // disposed and its observer removed.
                    DisposableEffect(Unit) {
                        // The observer receives catch-up events as soon as it is added and every
                        // later event; each one launches a coroutine, and the flag below lets only
                        // the first resumed one do the work.
                        val observer = LifecycleEventObserver { source, _ ->
                            source.lifecycleScope.launch {
                                // withResumed waits for RESUMED and its block cannot suspend, so
                                // the launch calls inside start children of the surrounding
                                // lifecycleScope coroutine.
                                lifecycleOwner.lifecycle.withResumed {
                                    if (!isRequestRegister) {
                                        // Set before any asynchronous work so later lifecycle
                                        // events already see it as true.
                                        isRequestRegister = true

                                        launch {
                                            viewModel.checkLocalPush(localPushMessage)
                                        }

                                        val completeCallback = object : SSPush.RegisterPushNotificationAsyncCallback {
                                            override fun onRegisterPushNotificationAsyncComplete() {
                                                launch {
                                                    // Poll until initialization has finished.
                                                    while (!isInitialized) {
                                                        // isInitialized is Compose state read through its
                                                        // delegate on each pass, so the loop sees the value
                                                        // set by the INITIALIZED branch; e.g. a flag set 1 s
                                                        // later is seen after about five 200 ms waits.
                                                        delay(200)
                                                    }

                                                    // Go home, removing the current destination from the back stack.
                                                    val navOptions =
                                                        navController.currentDestination?.run {
                                                            // Pops up to and including the current destination,
                                                            // so pressing back from home does not return to the
                                                            // cover; with no current destination plain options
                                                            // are used.
                                                            NavOptions.Builder()
                                                                .setPopUpTo(this.id, true)
                                                                .build()
                                                        } ?: NavOptions.Builder().build()

                                                    Navigator.navigate(
                                                        navController,
                                                        "home",
                                                        navOptions
                                                    )
                                                }
                                            }
                                        }

                                        launch {
                                            // Requires the hosting activity to be a MainActivity.
                                            val delegate = (activity as MainActivity).permissionDelegate
                                            SSPush.registerPushNotification(
                                                permissionDelegate = delegate,
                                                repeatMode = SSPush.RequestNotificationPermissionRepeatMode.OnceAtAppLaunch
                                            )

                                            // Runs only after registerPushNotification has
                                            // returned, on the main dispatcher.
                                            launch(Dispatchers.Main) {
                                                completeCallback.onRegisterPushNotificationAsyncComplete()
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Coroutines already started in lifecycleScope keep running after the
                        // observer is removed on dispose.
                        lifecycleOwner.lifecycle.addObserver(observer)

                        onDispose {
                            lifecycleOwner.lifecycle.removeObserver(observer)
                        }
                    }
                }
                SplashState.SHOW_SERVICE_AGREE -> {
                    SSServiceAgree(screenType, viewModel, state.value)
                }
                SplashState.SHOW_PERMISSION -> {
                    SSPermission(screenType, viewModel)
                }
                SplashState.INITIALIZED -> {
                    // Assigned during composition; being saveable state, the value survives
                    // recreation.
                    isInitialized = true
                }
                else -> {

                }
            }
        }
    }

    // Keeps the display awake while the cover is shown; on exit it clears that and hands
    // orientation back to the sensor.
    DisposableEffect(Unit) {
        view.keepScreenOn = true

        onDispose {
            view.keepScreenOn = false
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    DisposableEffect(Unit) {

        // Crashlytics 에 'CoverScreen' 에 진입했다고 로그 전송.
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
            .log("Enter: CoverScreen")

        onDispose {
            // Crashlytics 에 'CoverScreen' 에서 빠져나왔다고 로그 전송.
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                .log("Exit: CoverScreen")
        }
    }

    SystemBarsHandler()

    BackHandler(enabled = false){

    }
}

/**
 * Plays the splash video over a black, banded background and calls checkPermission when playback
 * ends or fails; an empty url selects the bundled raw clip for the orientation.
 */
@Composable
fun DefaultSplash(
    screenType: ScreenType,
    viewModel: CoverViewModel,
    url: String,
) {
    val context: Context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // These three saveable values let a recreated player resume where the previous one stopped;
    // position is saved on ON_STOP.
    val playWhenReady = rememberSaveable{ mutableStateOf(true)}
    val window = rememberSaveable{ mutableIntStateOf(0)}
    val position = rememberSaveable{ mutableLongStateOf(0L)}

    // Remembered without keys, so later changes to url or screenType do not rebuild the player.
    val player = remember {
        val dataSourceFactory = DefaultDataSource.Factory(context)

        @Suppress("SpellCheckingInspection")
        val mediaItem = if (url.isEmpty()) {
            // Builds an android.resource URI whose path is the numeric raw resource id under this
            // package.
            MediaItem.fromUri(Uri.Builder().also {
                it.scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                it.authority(context.packageName)

                it.path(
                    when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.EXPAND_LANDSCAPE -> R.raw.splash_landscape
                        ScreenType.REGULAR_PORTRAIT, ScreenType.EXPAND_PORTRAIT -> R.raw.splash_portrait
                    }.toString()
                )
            }.build())
        } else {
            MediaItem.fromUri(url)
        }

        val source = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(mediaItem)

        val builder = ExoPlayer.Builder(context)

        builder.build().also {
            it.setMediaSource(source)
            // For a fresh start both values are 0, so playback begins at the start of the first
            // item.
            it.seekTo(window.intValue, position.longValue)
            it.prepare()

            it.playWhenReady = playWhenReady.value

            it.addListener(object : Player.Listener {
                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    super.onMediaItemTransition(mediaItem, reason)

                    mediaItem?.mediaId?.let {
                        // An empty mediaId maps to item 0; otherwise the id is read as the item
                        // index.
                        window.intValue = if (it.isNotEmpty()) it.toInt() else 0
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        // Only the ended state advances the flow; other states are ignored.
                        Player.STATE_ENDED -> viewModel.checkPermission()
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    // A splash that cannot be played moves on as if it had ended.
                    viewModel.checkPermission()
                }
            })
        }
    }

    val view = remember {
        PlayerView(context).also {
            it.resizeMode = when (screenType) {
                // Landscape scales the video to the view's width; portrait fits it entirely inside
                // the view.
                ScreenType.REGULAR_LANDSCAPE, ScreenType.EXPAND_LANDSCAPE -> AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                ScreenType.REGULAR_PORTRAIT, ScreenType.EXPAND_PORTRAIT -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            }

            // No playback controls are shown, and the last frame stays visible if the player is
            // reset.
            it.useController = false
            it.hideController()
            it.setKeepContentOnPlayerReset(true)
        }
    }

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The two coloured bands share by weight the height left over from the 9:16 middle
            // box; e.g. on a 1080x2400 px screen the middle is 1920 px tall and each band 240 px.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color(color = 0xFF40F5FF))
            )

            Box(modifier = Modifier.fillMaxWidth().aspectRatio(9/16f))

            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Color(color = 0xFF12B4FF))
            )
        }

        // Landscape fills the screen; portrait wraps the video's own size, centred by the Box.
        AndroidView(
            factory = {
                view
            }, modifier = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE, ScreenType.EXPAND_LANDSCAPE -> Modifier.fillMaxSize()
                ScreenType.REGULAR_PORTRAIT, ScreenType.EXPAND_PORTRAIT -> Modifier.wrapContentSize()
            },
            update = {
                it.player = player
            }
        )

        // Keyed on lifecycleOwner, so a new owner removes the old observer and releases the
        // player.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        view.onResume()
                        player.playWhenReady = playWhenReady.value
                    }
                    // Saves the play intent and position before pausing so ON_START, or a
                    // recreated player, restores them.
                    Lifecycle.Event.ON_STOP -> {
                        playWhenReady.value = player.playWhenReady
                        // Clamped so a negative content position is saved as 0.
                        position.longValue = player.contentPosition.coerceAtLeast(0)

                        view.onPause()
                        player.playWhenReady = false
                    }
                    Lifecycle.Event.ON_DESTROY -> {
                        // The player is released on ON_DESTROY of the lifecycle owner, or when this
                        // effect leaves composition.
                        player.release()
                    }
                    else -> Unit
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)

            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
                player.release()
            }
        }
    }
}
