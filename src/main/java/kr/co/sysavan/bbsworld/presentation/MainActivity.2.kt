package kr.co.sysavan.bbsworld.presentation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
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
 * Number of home menus passed to contentPagerCount to size the shared pager.
 */
private const val HOME_MENUS = 4

/**
 * The kids-timer view model comes from the caller rather than being created per destination. Only
 * the kidstimer-setting route uses it.
 */
@Composable
fun NavigationComponent(
    navController: NavHostController,
    kidsTimerSettingViewModel: KidsTimerSettingViewModel,
) {
    // The pager state is created once, outside NavHost, and handed to both the home and my routes.
    // Page position therefore stays the same when switching between those two destinations. Moving
    // this into one composable block would reset it on every navigation.
    val state = rememberPagerState { contentPagerCount(HOME_MENUS) }

    // Every in-app start begins at intro. The black background is what shows through while two
    // screens fade across each other, so no other colour flashes between destinations.
    NavHost(
        navController = navController,
        startDestination = "intro",
        modifier = Modifier.background(Color.Black)
    ) {
        composable("intro") {
            Intro(
                onCompletedIntro = {
                    navController.navigateWithClearPopUp(
                        AppPath.Cover.path,
                        navController.currentDestination!!.route!!
                    )
                }
            )
        }

        // The same durations in milliseconds are used on every animated route: 300 in, 150 out,
        // 200 pop in, 100 pop out. Exits are faster than entries, so the old screen is mostly gone
        // before the new one is fully shown. Routes without these parameters use the NavHost
        // defaults.
        composable(
            "cover",
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            // Both menu buttons navigate to the Home route. The DESTINATION pair tells it whether
            // to show My or Home. Only the My button also sends an initial tab.
            Cover(
                onClickMyMenu = { initialTab ->
                    navController.navigateWithClearPopUp(
                        AppPath.Home.path,
                        navController.currentDestination!!.route!!,
                        Keys.DESTINATION to AppPath.My.path,
                        Keys.INITIAL_TAB to initialTab.ordinal
                    )
                },
                onClickWorldMenu = {
                    navController.navigateWithClearPopUp(
                        AppPath.Home.path,
                        navController.currentDestination!!.route!!,
                        Keys.DESTINATION to AppPath.Home.path
                    )
                }
            )
        }

        composable(
            "home",
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            // Home's navigation passes the Home path as startDestinationRoute. My's
            // onClickNavigate below omits that argument.
            NavigateHome(
                state = state,
                onClickNavigate = {
                    navController.navigateWithSaveState(
                        it,
                        startDestinationRoute = AppPath.Home.path
                    )
                },
                onClickSearch = { navController.navigateTo(AppPath.Search.path) },
                onClickTopic = { topicId -> navController.navigateTo("${AppPath.TopicDetail.param}=$topicId") },
                onClickContent = { contentBase, game, from ->
                    when {
                        // VIDEO is tested first, so a video always opens the player whatever the
                        // from value is. Only non-video content reaches the two game branches.
                        game.cursor == "VIDEO" -> {
                            navController.navigateTo("${AppPath.VideoPlayer.param}=${game.id}&cursor=${game.cursor}&base=${contentBase}")
                        }
                        // When from is 1, the searchText key is left out of the path, which gives
                        // the three-argument game route. Any other from value is appended below as
                        // searchText=<from> directly in the query string.
                        from == 1 -> {
                            navController.navigateTo("${AppPath.Game.param}=${game.id}&cursor=${game.cursor}&base=${contentBase}")
                        }
                        else -> {
                            navController.navigateTo("${AppPath.Game.param}=${game.id}&cursor=${game.cursor}&base=${contentBase}&searchText=$from")
                        }
                    }
                },
                onClickContentGroupDetail = { id, base ->
                    navController.navigateTo(
                        path = "${AppPath.ContentGroupDetail.param}=$id",
                        navArg = listOf(
                            "base" to base
                        )
                    )
                },
                onClickGoTopicDetail = { id ->
                    navController.navigateTo(
                        path = "${AppPath.TopicDetail.param}=$id"
                    )
                }
            )
        }

        composable(
            "my",
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            NavigateMy(
                state = state,
                onClickNavigate = { navController.navigateWithSaveState(path = it) },
                onClickSearch = { navController.navigateTo(AppPath.Search.path) },
                onClickTopic = { id ->
                    navController.navigateTo(
                        path = "${AppPath.TopicDetail.param}=$id"
                    )
                },
                onClickContent = { contentBase, game, from ->
                    when {
                        game.cursor == "VIDEO" -> {
                            navController.navigateTo(
                                path = "${AppPath.VideoPlayer.param}=${game.id}&cursor=${game.cursor}&base=${contentBase}",
                            )
                        }
                        from == 1 -> {
                            navController.navigateTo(
                                path = "${AppPath.Game.param}=${game.id}&cursor=${game.cursor}&base=${contentBase}",
                            )
                        }
                        else -> {
                            // Unlike the home route, search text here is passed through navArg
                            // rather than written into the path string.
                            navController.navigateTo(
                                path = "${AppPath.Game.param}=${game.id}&cursor=${game.cursor}&base=${contentBase}",
                                navArg = listOf(Keys.SEARCH_TEXT to from)
                            )
                        }
                    }
                },
                onConsumeInitialTab = { navController.previousBackStackEntry?.savedStateHandle?.set(Keys.INITIAL_TAB, -1) },
                onClickContentGroupDetail = { id, base ->
                    navController.navigateTo(
                        path = "${AppPath.ContentGroupDetail.param}=$id",
                        navArg = listOf(
                            "base" to base,
                        )
                    )
                },
                onClickSettingKidsTimer = {
                    navController.navigateTo(AppPath.KidsTimerSetting.path)
                }
            )
        }

        // Every deep link uses the same scheme, and the URI path matches the route string. intro,
        // cover, home, my and search declare no deep link, so they are reachable only through
        // in-app navigation.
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
            TopicBoardScreen(
                onClickTopic = { id ->
                    navController.navigateTo(
                        path = "${AppPath.TopicDetail.param}=$id"
                    )
                }
            )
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
            ContentGroupList(
                onClickContent = { id, base ->
                    navController.navigateTo(
                        path = "${AppPath.ContentGroupDetail.param}=$id",
                        navArg = listOf(
                            "base" to base,
                        )
                    )
                }
            )
        }

        // id is IntType, so a deep link whose id is not an integer will not match this
        // destination.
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
            TopicDetailScreen(
                onClickContent = { base, content, searchText ->
                    when {
                        content.cursor == "VIDEO" -> {
                            navController.navigateTo(
                                path = "${AppPath.VideoPlayer.param}=${content.id}&cursor=${content.cursor}&base=${base}",
                            )
                        }
                        // Both null and blank search text take this branch. The game route is then
                        // reached without a searchText argument, and the search-aware route is
                        // used only when real text exists.
                        searchText.isNullOrBlank() -> {
                            navController.navigateTo(
                                path = "${AppPath.Game.param}=${content.id}&cursor=${content.cursor}&base=${base}",
                            )
                        }
                        else -> {
                            navController.navigateTo(
                                path = "${AppPath.Game.param}=${content.id}&cursor=${content.cursor}&base=${base}",
                                navArg = listOf(Keys.SEARCH_TEXT to searchText)
                            )
                        }
                    }
                }
            )
        }

        // As with topic, the id must parse as an integer for either the route or the deep link to
        // match.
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
            ContentGroupDetail(
                onClickContent = { base, game ->
                    when {
                        game.cursor == "VIDEO" -> {
                            navController.navigateTo(
                                path = "${AppPath.VideoPlayer.param}=${game.id}&cursor=${game.cursor}&base=${base}",
                            )
                        }
                        else -> {
                            navController.navigateTo(
                                path = "${AppPath.Game.param}=${game.id}&cursor=${game.cursor}&base=${base}",
                            )
                        }
                    }
                }
            )
        }

        // The query key in this route is "base", but its placeholder is named contentBase. Callers
        // build "base=..." and the screen reads the argument as contentBase. Renaming either side
        // alone breaks the match.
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
            Video(
                onClickGameNavigate = { base, game, searchText ->
                    when {
                        searchText.isNullOrBlank() -> {
                            navController.navigateTo(
                                path = "${AppPath.Game.param}=${game.id}&cursor=${game.cursor}&base=${base}",
                            )
                        }
                        else -> {
                            navController.navigateTo(
                                path = "${AppPath.Game.param}=${game.id}&cursor=${game.cursor}&base=${base}",
                                navArg = listOf(Keys.SEARCH_TEXT to searchText)
                            )
                        }
                    }
                }
            )
        }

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
            // Content picked from inside search results always opens with the KIDS base, whatever
            // base the current game was opened with.
            Game(
                onClickContentInSearch = { game ->
                    navController.navigateTo(
                        path = "${AppPath.Game.param}=${game.id}&cursor=${game.cursor}&base=${Base.KIDS.value}"
                    )
                },
                onBackClickInSearch = {
                    navController.popBackStackWithRemove(orientation = Orientation.Vertical)
                }
            )
        }

        // This route takes no searchText. It matches the paths built when there is no search text
        // (from == 1, or blank searchText). Those callers leave the searchText key out instead of
        // sending an empty value.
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
            Game()
        }

        composable(
            "game?id={id}&cursor={cursor}&base={base}&searchText={searchText}",
            arguments = listOf(
                navArgument(name = "id") { type = NavType.IntType },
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
            Game(
                onClickContentInSearch = { game ->
                    navController.navigateTo(
                        path = "${AppPath.Game.param}=${game.id}&cursor=${game.cursor}&base=${Base.KIDS.value}"
                    )
                },
                onBackClickInSearch = {
                    navController.popBackStackWithRemove(orientation = Orientation.Vertical)
                }
            )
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
            Liked(
                onClickTopic = { id ->
                    navController.navigateTo(
                        path = "${AppPath.TopicDetail.param}=$id"
                    )
                },
                onNavigateGame = { contentBase, game ->
                    when {
                        game.cursor == "VIDEO" -> {
                            navController.navigateTo(
                                path = "${AppPath.VideoPlayer.param}=${game.id}&cursor=${game.cursor}&base=${contentBase}",
                            )
                        }
                        else -> {
                            navController.navigateTo(
                                path = "${AppPath.Game.param}=${game.id}&cursor=${game.cursor}&base=${contentBase}",
                            )
                        }
                    }
                }
            )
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
            History(
                onClickTopic = { id ->
                    navController.navigateTo(
                        path = "${AppPath.TopicDetail.param}=$id"
                    )
                },
                onNavigateGame = { contentBase, game ->
                    when {
                        game.cursor == "VIDEO" -> {
                            navController.navigateTo(
                                path = "${AppPath.VideoPlayer.param}=${game.id}&cursor=${game.cursor}&base=${contentBase}",
                            )
                        }
                        else -> {
                            navController.navigateTo(
                                path = "${AppPath.Game.param}=${game.id}&cursor=${game.cursor}&base=${contentBase}",
                            )
                        }
                    }
                }
            )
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
            Download(
                onNavigateGame = { contentBase, game, searchText ->
                    when {
                        searchText.isNullOrBlank() -> {
                            navController.navigateTo(
                                path = "${AppPath.Game.param}=${game.id}&cursor=${game.cursor}&base=${contentBase}",
                            )
                        }
                        else -> {
                            navController.navigateTo(
                                path = "${AppPath.Game.param}=${game.id}&cursor=${game.cursor}&base=${contentBase}",
                                navArg = listOf(Keys.SEARCH_TEXT to searchText)
                            )
                        }
                    }
                }
            )
        }

        composable(
            "search",
            enterTransition = { fadeIn(animationSpec = tween(300)) },
            exitTransition = { fadeOut(animationSpec = tween(150)) },
            popEnterTransition = { fadeIn(animationSpec = tween(200)) },
            popExitTransition = { fadeOut(animationSpec = tween(100)) }
        ) {
            // Tapping the bar and pressing back both leave search through popBackStackWithRemove.
            // Only the bar tap passes vertical orientation.
            Search(
                onClickBar = {
                    navController.popBackStackWithRemove(orientation = Orientation.Vertical)
                },
                onBackPressed = { navController.popBackStackWithRemove() },
                onClickGame = { content: Content, searchText ->
                    navController.navigateTo(
                        path = "${AppPath.Game.param}=${content.id}&cursor=${content.cursor}&base=${Base.SEARCH.value}",
                        navArg = listOf(Keys.SEARCH_TEXT to (searchText ?: "")),
                        popUpToRoute = AppPath.Search.path
                    )
                },
                onClickAutoTag = { searchText ->
                    navController.navigateTo(
                        path = "${AppPath.Game.param}=${-1}&cursor=${0}&base=${Base.SEARCH.value}",
                        navArg = listOf(Keys.SEARCH_TEXT to searchText),
                        popUpToRoute = AppPath.Search.path
                    )
                }
            )
        }

        composable("parent",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://parent"
                }
            )
        ) {
            // Whatever path the parent screen emits is navigated to as given, with no prefix or
            // arguments added.
            Parent(onNavigate = { navController.navigateTo(path = it) })
        }

        composable("kidstimer-setting",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://kidstimer-setting"
                }
            )
        ) {
            // The trailing lambda receives a path and navigates to it unchanged.
            KidsTimerSetting(kidsTimerSettingViewModel = kidsTimerSettingViewModel) {
                navController.navigateTo(path = it)
            }
        }

        composable("campaign",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://campaign"
                }
            )
        ) {
            Campaign()
        }

        composable("notice",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://notice"
                }
            )
        ) {
            Notice()
        }

        composable("faq",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://faq"
                }
            )
        ) {
            FAQ()
        }

        // Three webview routes differ only in how many query arguments they declare. In the two
        // longer forms id is IntType, so a non-integer id cannot match them.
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
            Webview()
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
            Webview()
        }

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
            Webview()
        }

        composable("setting",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://setting"
                }
            )
        ) {
            Setting(
                onClickKidsTimer = { timerInfo ->
                    navController.navigateTo(AppPath.KidsTimerSetting.path)
                }
            )
        }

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
            // The membership screen supplies the full path, which is used as given.
            Membership(onClickNavigate = { navController.navigateTo(it) })
        }

        composable(
            "login",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://login"
                }
            )
        ) {
            // Back from login is a plain popBackStack, unlike search, which uses
            // popBackStackWithRemove.
            AuthLoginScreen(onClickBackNavigate = {
                navController.popBackStack()
            })
        }

        composable(
            "profile",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://profile"
                }
            )
        ) {
            // This sends the same -1 initial tab that onConsumeInitialTab writes. Opening My from
            // the profile therefore requests no particular tab.
            AuthProfileScreen(navigateToMy = {
                navController.navigateWithClearPopUp(
                    AppPath.Home.path,
                    navController.currentDestination!!.route!!,
                    Keys.DESTINATION to AppPath.My.path,
                    Keys.INITIAL_TAB to -1
                )
            })
        }

        composable(
            "moreapps",
            deepLinks = listOf(
                navDeepLink {
                    uriPattern = "sysavan-35://moreapps"
                }
            )
        ) {
            MoreApps()
        }

    }
}
