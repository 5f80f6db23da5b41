/*
 * Hosts the app's Compose activity and its navigation graph. MainActivity sets Navigation as its
 * content and takes the Firebase Analytics instance. On an IO coroutine it starts the Mobile Ads
 * SDK and sets its request configuration. NavigationComponent builds a NavHost that starts at
 * "intro". It maps each string route, some with typed query arguments and custom-scheme deep
 * links, to a destination factory. Each factory is called with the navController and then invoked
 * with the animated scope and back stack entry. One PagerState is shared by the home, my and
 * search routes, and the kids-timer ViewModel goes only to its settings route.
 */
package kr.co.sysavan.bbsworld.presentation

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kr.co.sysavan.bbsworld.presentation.ext.registerSSPermissionActivityResultDelegate
import kr.co.sysavan.sscore.SSTestMode
import kr.co.sysavan.sspermission.SSPermissionActivityResultDelegate

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import kr.co.sysavan.bbsworld.presentation.ui.common.contentPagerCount
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel

/**
 * Hilt's explicit-base form: the annotation names ComponentActivity as the real superclass, and
 * the class extends Hilt_MainActivity, which Hilt places between them.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException
     * because it is lateinit.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Built in the property initializer, so it is created once per activity instance during
     * construction, before onCreate runs.
     */
    val permissionDelegate: SSPermissionActivityResultDelegate =
        registerSSPermissionActivityResultDelegate(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Navigation is the root composable for the whole activity; every screen below is reached
        // through the NavHost it leads to.
        setContent {
            Navigation()
        }

        firebaseAnalytics = Firebase.analytics

        // Ads Test Device ID 설정
        val testDevices = if (SSTestMode.isActivated()) {
            // Used only while SSTestMode reports activation; these hashed IDs are registered with
            // AdMob so those devices are served test ads.
            listOf(
                "06F8D62850CA5E307CB4826C5588D393",
                "E0D08E68FC6E82D45AAAEE2F054ECDCB",
                "748133A6C3568DE56A703D0C4F6284F2",
                "16B3748740B46B8628E63A07AD1AF4B2",
                "E8F3D88B3EA252357BE983FFFADD7740",
            )
        } else {
            // Outside test mode the empty list goes to setTestDeviceIds, so no device is treated
            // as a test device.
            listOf()
        }

        // AdMob 초기화
        CoroutineScope(Dispatchers.IO).launch {
            // The completion listener is empty, so the initialization status is never inspected.
            MobileAds.initialize(this@MainActivity) {}
            // Starts from the current configuration through toBuilder, so settings not named here
            // are kept. Only the test device list and the under-age-of-consent tag are overridden.
            MobileAds.setRequestConfiguration(
                MobileAds.getRequestConfiguration().toBuilder()
                    .setTestDeviceIds(testDevices)
                    .setTagForUnderAgeOfConsent(TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                    .build()
            )
        }

        super.onCreate(savedInstanceState)
    }
}

/**
 * The app's whole content, as MainActivity sets it: the theme around [NavigationComponent] once the first frame has
 * passed (built in [ComposableSingletonsMainActivity]).
 */
@Composable
fun Navigation() = ComposableSingletonsMainActivity.`lambda-3`()

/**
 * Passed to contentPagerCount to size the pager shared by the home, my and search destinations.
 */
private const val HOME_MENUS = 4

/**
 * Builds the navigation graph. The caller owns both the controller and the kids-timer ViewModel,
 * so the same ViewModel instance reaches the settings screen on every visit instead of one tied to
 * a single back stack entry.
 */
@Composable
fun NavigationComponent(
    navController: NavHostController,
    kidsTimerSettingViewModel: KidsTimerSettingViewModel,
) {
    // Hoisted above NavHost so home, my and search read and move the same pager position. Leaving
    // one of these routes and returning keeps the page for as long as NavigationComponent stays
    // composed. The lambda supplies the page count lazily from contentPagerCount(4).
    val state = rememberPagerState { contentPagerCount(HOME_MENUS) }

    // Route strings double as the templates for typed arguments, and the black background shows
    // through while screens fade.
    NavHost(
        navController = navController,
        startDestination = "intro",
        modifier = Modifier.background(Color.Black)
    ) {
        // No transitions are given here, so NavHost's default transitions apply when leaving the
        // intro.
        composable("intro") {
            // Each destination factory takes the navController and returns content that is invoked
            // with the AnimatedContentScope receiver and the NavBackStackEntry. The same pattern
            // repeats for every route below.
            IntroDestination(navController)(this, it)
        }

        // Fade timings shared by most routes. Going from home to my, "my" fades in over 300 ms
        // while "home" fades out over 150 ms. Pressing back, home fades in over 200 ms while my
        // fades out over 100 ms.
        composable(
            "cover",
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            CoverRoute(navController)(this, it)
        }

        composable(
            "home",
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            HomeDestination(state, navController)(this, it)
        }

        composable(
            "my",
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            MyScreenContent(state, navController)(this, it)
        }

        composable(
            "topic-board",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://topic-board"
                }
            ),
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            ContentGroupListSecondContent(navController)(this, it)
        }

        composable(
            "content-group-list",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://content-group-list"
                }
            ),
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            ContentGroupListContent(navController)(this, it)
        }

        composable(
            "topic?id={id}",
            arguments = listOf(navArgument(name = "id") { type = NavType.IntType }),
            deepLinks = listOf(
                navDeepLink {
                    uriPattern =
                        "sysavan-35://topic?id={id}"
                }
            ),
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            TopicRoute(navController)(this, it)
        }

        // Follows the same single-Int-id pattern as topic, but leads to ContentGroupDetailRoute.
        composable("content-group-detail?id={id}",
            arguments = listOf(
                navArgument(
                    name = "id",
                ) { type = NavType.IntType }
            ),
            deepLinks = listOf(
                navDeepLink {
                    uriPattern =
                        "sysavan-35://content-group-detail?id={id}"
                }
            ),
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            ContentGroupDetailRoute(navController)(this, it)
        }

        composable(
            "video?id={id}&cursor={cursor}&base={contentBase}",
            arguments = listOf(
                navArgument(
                    name = "id",
                ) { type = NavType.IntType },
                navArgument(name = "cursor") { type = NavType.StringType },
                navArgument(name = "contentBase") { type = NavType.StringType }
            ),
            deepLinks = listOf(
                navDeepLink {
                    uriPattern =
                        "sysavan-35://video?id={id}&cursor={cursor}&base={contentBase}"
                }
            ),
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            BBSWPlayerRoute(navController)(this, it)
        }

        // This game route also carries searchText and leads to GameDestinationContent. Its deep
        // link uses the smartstudy-35 scheme instead of sysavan-35, so only links with that scheme
        // match it.
        composable(
            "game?id={id}&cursor={cursor}&base={base}&searchText={searchText}",
            arguments = listOf(
                navArgument(
                    name = "id",
                ) { type = NavType.IntType },
                navArgument(name = "cursor") { type = NavType.StringType },
                navArgument(name = "base") { type = NavType.StringType },
                navArgument(name = "searchText") { type = NavType.StringType }
            ),
            deepLinks = listOf(
                navDeepLink {
                    uriPattern =
                        "smartstudy-35://game?id={id}&cursor={cursor}&base={base}&searchText={searchText}"
                }
            ),
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            GameDestinationContent(navController)(this, it)
        }

        // Same game route without searchText, leading to GameRoute instead. Its deep link also
        // uses the smartstudy-35 scheme.
        composable(
            "game?id={id}&cursor={cursor}&base={base}",
            arguments = listOf(
                navArgument(name = "id") { type = NavType.IntType },
                navArgument(name = "cursor") { type = NavType.StringType },
                navArgument(name = "base") { type = NavType.StringType }
            ),
            deepLinks = listOf(
                navDeepLink {
                    uriPattern =
                        "smartstudy-35://game?id={id}&cursor={cursor}&base={base}"
                }
            ),
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            GameRoute(navController)(this, it)
        }

        composable(
            "liked",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://liked"
                }
            ),
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            LikesDestinationContent(navController)(this, it)
        }

        composable(
            "history",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://history"
                }
            ),
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            HistoriesDestinationContent(navController)(this, it)
        }

        composable(
            "download",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://download"
                }
            ),
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            DownloadDestinationContent(navController)(this, it)
        }

        // Search has no deep link and is reached only by in-app navigation; it gets the shared
        // pager state like home and my.
        composable(
            "search",
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            SearchDestination(state, navController)(this, it)
        }

        // From here through "setting", no transitions are declared, so NavHost's defaults replace
        // the fades used above.
        composable("parent",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://parent"
                }
            )
        ) {
            ParentDestination(navController)(this, it)
        }

        // This is the only destination that takes the ViewModel passed into NavigationComponent
        // rather than one resolved per entry.
        composable("kidstimer-setting",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://kidstimer-setting"
                }
            )
        ) {
            KidsTimerSettingDestination(kidsTimerSettingViewModel, navController)(this, it)
        }

        composable("campaign",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://campaign"
                }
            )
        ) {
            WebViewCampaignDestination(navController)(this, it)
        }

        composable("notice",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://notice"
                }
            )
        ) {
            WebViewNoticeDestination(navController)(this, it)
        }

        composable("faq",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://faq"
                }
            )
        ) {
            WebViewFaqDestination(navController)(this, it)
        }

        // Three webview routes differ only in their query keys: type alone, type with an Int id,
        // and type with id and from. Each leads to its own destination.
        composable(
            "webview?type={type}",
            arguments = listOf(navArgument(name = "type") { type = NavType.StringType }),
            deepLinks = listOf(
                navDeepLink {
                    uriPattern =
                        "sysavan-35://webview?type={type}"
                }
            )
        ) {
            WebViewTypeDestination(navController)(this, it)
        }

        composable(
            "webview?type={type}&id={id}",
            arguments = listOf(
                navArgument(name = "type") { type = NavType.StringType },
                navArgument(name = "id") { type = NavType.IntType }
            ),
            deepLinks = listOf(
                navDeepLink {
                    uriPattern =
                        "sysavan-35://webview?type={type}&id={id}"
                }
            )
        ) {
            WebViewIdDestination(navController)(this, it)
        }

        // The three-argument variant's deep link uses the smartstudy-35 scheme, unlike the other
        // two webview routes.
        composable(
            "webview?type={type}&id={id}&from={from}",
            arguments = listOf(
                navArgument(name = "type") { type = NavType.StringType },
                navArgument(name = "id") { type = NavType.IntType },
                navArgument(name = "from") { type = NavType.StringType }
            ),
            deepLinks = listOf(
                navDeepLink {
                    uriPattern =
                        "smartstudy-35://webview?type={type}&id={id}&from={from}"
                }
            )
        ) {
            WebViewFromDestination(navController)(this, it)
        }

        composable("setting",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://setting"
                }
            )
        ) {
            SettingDestination(navController)(this, it)
        }

        // Membership goes back to the shared fade timings; the login, profile and moreapps routes
        // after it use NavHost defaults.
        composable(
            "membership",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://membership"
                }
            ),
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            MembershipDestination(navController)(this, it)
        }

        composable(
            "login",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://login"
                }
            )
        ) {
            MembershipSignInContent(navController)(this, it)
        }

        composable(
            "profile",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://profile"
                }
            )
        ) {
            MembershipProfileContent(navController)(this, it)
        }

        // The moreapps route leads to MembershipEffectContent, as written here.
        composable(
            "moreapps",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://moreapps"
                }
            )
        ) {
            MembershipEffectContent(navController)(this, it)
        }

    }
}
