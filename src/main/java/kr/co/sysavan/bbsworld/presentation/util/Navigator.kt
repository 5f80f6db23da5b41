/*
 * Routes screen changes in the app through a Jetpack NavController, sending plain routes,
 * deep-link URIs, link strings and Content items to NavController.navigate with query strings
 * built here. Every public entry point hands its work to launchNavigator, and all callers share
 * one navigationJob. A request that arrives while the previous job is still running (its
 * navigation plus a 500 ms delay) is dropped, not queued. The public navigate overloads decide
 * what to do: parse the content type, check the id, or inspect the link scheme. The private move
 * overloads format the destination and call the controller, and popBackStack passes through the
 * same gate once it has checked that there is an entry to return to.
 */
package kr.co.sysavan.bbsworld.presentation.util

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.ContentType
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content

object Navigator {

    /**
     * Prefix that marks a link as belonging to the app; links without it go to onLaunchCustomLink,
     * and the id, content-group, topic-board and webview URIs are all built on it.
     */
    private const val BASE_SCHEME = "sysavan-35://"

    /* ----------------------------------------------------------------------
     * 최초 네비게이션만 유효하도록 함
     * ---------------------------------------------------------------------*/
    private var navigationJob: Job? = null

    /**
     * Runs navigate on the main thread unless an earlier call's job is still active. Because the
     * job stays active for debounceInterval after navigate returns, any request within that window
     * (500 ms by default) after an accepted one is ignored, and the caller is not told that it was
     * dropped.
     */
    private fun launchNavigator(
        navigate: () -> Unit = { },
        debounceInterval: Long = 500L
    ) {
        // True when no job has run yet (null != false) or the last one has completed; while a job
        // is active, isCompleted is false and this request is discarded.
        if (navigationJob?.isCompleted != false) {
            // The navigate block runs before the delay, so the accepted navigation is not
            // postponed; only the window after it is blocked.
            navigationJob = CoroutineScope(Dispatchers.Main).launch {
                navigate()
                delay(debounceInterval)
            }
        }
    }

    /* ----------------------------------------------------------------------
     * 경로
     * ---------------------------------------------------------------------*/
    fun navigate(
        navController: NavController,
        route: String,
        navOptions: NavOptions = NavOptions.Builder().build()
    ) {
        // Plain route: the matching move navigates only when the current screen is RESUMED and
        // swallows exceptions from navigate.
        launchNavigator(
            navigate = {
                move(
                    navController = navController,
                    route = route,
                    navOptions = navOptions
                )
            }
        )
    }

    /* ----------------------------------------------------------------------
     * 딥링크
     * ---------------------------------------------------------------------*/
    fun navigate(
        navController: NavController,
        uri: Uri,
        navOptions: NavOptions = NavOptions.Builder().build()
    ) {
        // Deep-link URI: the matching move has no lifecycle check but wraps navigate in
        // runCatching, so a URI that no destination matches is ignored.
        launchNavigator(
            navigate = {
                move(
                    navController = navController,
                    deepLink = uri,
                    navOptions = navOptions
                )
            }
        )
    }

    /* ----------------------------------------------------------------------
     * 링크 (앱 스킴이 아니면 onLaunchCustomLink 호출)
     * ---------------------------------------------------------------------*/
    fun navigate(
        navController: NavController,
        link: String,
        from: String = "",
        navOptions: NavOptions = NavOptions.Builder().build(),
        onLaunchCustomLink: () -> Unit = { }
    ) {
        // Link string: move picks between an in-app destination and onLaunchCustomLink by
        // BASE_SCHEME; from is used only for webview links.
        launchNavigator(
            navigate = {
                move(
                    navController = navController,
                    link = link,
                    from = from,
                    navOptions = navOptions,
                    onLaunchCustomLink = onLaunchCustomLink
                )
            }
        )
    }

    fun navigate(
        navController: NavController,
        route: String,
        id: Int,
        navOptions: NavOptions = NavOptions.Builder().build()
    ) {
        launchNavigator(
            navigate = {
                val uri =
                    Uri.parse("${BASE_SCHEME}$route?id=${id}")
                navController.navigate(uri, navOptions)
            }
        )
    }

    /**
     * Maps a Content to a screen by its type name: VIDEO, SINGLE and COMPILATION open "video",
     * GAME opens "game", and anything else calls onError. That includes a type string that is not
     * a ContentType name, since runCatching turns the exception from valueOf into null.
     */
    fun navigate(
        navController: NavController,
        content: Content,
        contentBase: ContentBase,
        navOptions: NavOptions = NavOptions.Builder().build(),
        onError: () -> Unit = { }
    ) {
        launchNavigator(
            navigate = {
                val type = runCatching { ContentType.valueOf(content.type) }.getOrNull()
                when (type) {
                    ContentType.VIDEO, ContentType.SINGLE, ContentType.COMPILATION -> {
                        // An id of 0 is treated as no content and reported through onError instead
                        // of opening a screen.
                        if (content.id != 0) {
                            // E.g. id 42 and cursor "abc" give video?id=42&cursor=abc&base=
                            // followed by contentBase.name.
                            move(
                                navController = navController,
                                route = "video",
                                id = content.id, cursor = content.cursor,
                                contentBase = contentBase,
                                navOptions = navOptions
                            )
                        } else {
                            onError()
                        }
                    }

                    ContentType.GAME -> {
                        if (content.id != 0) {
                            move(
                                navController = navController,
                                route = "game",
                                id = content.id, cursor = content.cursor,
                                contentBase = contentBase,
                                navOptions = navOptions
                            )
                        } else {
                            onError()
                        }
                    }

                    else -> onError()
                }
            }
        )
    }

    /**
     * Same mapping as the overload above, but it also passes the parsed type and the search text,
     * so the destination gets type and searchText arguments.
     */
    fun navigate(
        navController: NavController,
        content: Content,
        contentBase: ContentBase,
        searchText: String = "",
        navOptions: NavOptions = NavOptions.Builder().build(),
        onError: () -> Unit = { }
    ) {
        launchNavigator(
            navigate = {
                val type = runCatching { ContentType.valueOf(content.type) }.getOrNull()
                when (type) {
                    ContentType.VIDEO, ContentType.SINGLE, ContentType.COMPILATION -> {
                        if (content.id != 0) {
                            move(
                                navController = navController,
                                route = "video",
                                id = content.id, cursor = content.cursor,
                                contentType = type,
                                contentBase = contentBase,
                                searchText = searchText,
                                navOptions = navOptions
                            )
                        } else {
                            onError()
                        }
                    }

                    ContentType.GAME -> {
                        if (content.id != 0) {
                            move(
                                navController = navController,
                                route = "game",
                                id = content.id, cursor = content.cursor,
                                contentType = type,
                                contentBase = contentBase,
                                searchText = searchText,
                                navOptions = navOptions
                            )
                        } else {
                            onError()
                        }
                    }

                    else -> onError()
                }
            }
        )
    }

    /**
     * Calls onPrepareNavigate just before a valid navigation and reports failures with a reason
     * string: "id_error" for a zero id, "content_type" for an unknown or unsupported type. It does
     * not send the type argument.
     */
    fun navigate(
        navController: NavController,
        content: Content,
        contentBase: ContentBase,
        searchText: String = "",
        navOptions: NavOptions = NavOptions.Builder().build(),
        onPrepareNavigate: () -> Unit = { },
        onError: (String) -> Unit = { }
    ) {
        launchNavigator(
            navigate = {
                val type = runCatching { ContentType.valueOf(content.type) }.getOrNull()
                when (type) {
                    ContentType.VIDEO, ContentType.SINGLE, ContentType.COMPILATION -> {
                        if (content.id != 0) {
                            // Reached only after the type and id checks pass, so preparation never
                            // runs for content that will be rejected.
                            onPrepareNavigate()
                            move(
                                navController = navController,
                                route = "video",
                                id = content.id, cursor = content.cursor,
                                contentBase = contentBase,
                                searchText = searchText,
                                navOptions = navOptions
                            )
                        } else {
                            onError("id_error")
                        }
                    }

                    ContentType.GAME -> {
                        if (content.id != 0) {
                            onPrepareNavigate()
                            move(
                                navController = navController,
                                route = "game",
                                id = content.id, cursor = content.cursor,
                                contentBase = contentBase,
                                searchText = searchText,
                                navOptions = navOptions
                            )
                        } else {
                            onError("id_error")
                        }
                    }

                    else -> onError("content_type")
                }
            }
        )
    }

    /**
     * Skips the move unless the current back stack entry is at least RESUMED, so a screen that is
     * not in the foreground cannot push another destination; a null entry counts as not resumed.
     */
    private fun move(navController: NavController, route: String, navOptions: NavOptions) {
        // 현재 화면이 RESUMED 상태일 때만 이동
        if (navController.currentBackStackEntry?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            // Exceptions from navigate, such as for an unknown route, are swallowed here.
            runCatching {
                navController.navigate(route, navOptions)
            }
        }
    }

    /**
     * Also the fallback for app links that are neither group-list nor webview links.
     */
    private fun move(
        navController: NavController,
        deepLink: Uri,
        navOptions: NavOptions
    ) {
        runCatching {
            navController.navigate(deepLink, navOptions)
        }
    }

    private fun move(
        navController: NavController,
        link: String,
        from: String,
        navOptions: NavOptions,
        onLaunchCustomLink: () -> Unit = {}
    ) {
        // A link without the app scheme is left to the caller through onLaunchCustomLink.
        if (link.startsWith(BASE_SCHEME)) {
            when(link) {
                // Exact matches only: both the content-group and the topic-board link open the
                // content-group-list deep link, and navOptions is not applied on this path.
                CONTENT_GROUP_LIST_SCHEME, TOPIC_BOARD_SCHEME -> {
                    val uri = Uri.parse("${BASE_SCHEME}content-group-list")
                    navController.navigate(uri)
                }
                else -> {
                    if (link.startsWith(WEBVIEW_SCHEME)) {
                        navController.navigate(
                            Uri.parse("$link&from=$from"),
                            navOptions = navOptions
                        )
                    } else {
                        move(navController, Uri.parse(link), navOptions)
                    }
                }
            }
        } else {
            onLaunchCustomLink()
        }
    }

    /**
     * E.g. route "game", id 5 and cursor "c1" give game?id=5&cursor=c1&base= followed by
     * contentBase.name.
     */
    private fun move(
        navController: NavController,
        route: String,
        id: Int,
        cursor: String,
        contentBase: ContentBase,
        navOptions: NavOptions
    ) {
        navController.navigate(
            "$route?id=${id}&cursor=${cursor}&base=${contentBase.name}",
            navOptions)
    }

    private fun move(
        navController: NavController,
        route: String,
        id: Int,
        contentBase: ContentBase,
        navOptions: NavOptions
    ) {
        navController.navigate(
            "$route?id=${id}&base=${contentBase.name}",
            navOptions
        )
    }

    /**
     * searchText is percent-encoded with Uri.encode so spaces or & in it do not break the query;
     * "a b&c" becomes a%20b%26c.
     */
    private fun move(
        navController: NavController,
        route: String,
        id: Int,
        cursor: String,
        contentBase: ContentBase,
        searchText: String,
        navOptions: NavOptions
    ) {
        navController.navigate(
            "$route?id=${id}&cursor=${cursor}&base=${contentBase.name}&searchText=${Uri.encode(searchText)}",
            navOptions
        )
    }

    /**
     * Also passes the content type's enum name as type, between cursor and base.
     */
    private fun move(
        navController: NavController,
        route: String,
        id: Int,
        cursor: String,
        contentType: ContentType,
        contentBase: ContentBase,
        searchText: String,
        navOptions: NavOptions
    ) {
        navController.navigate(
            "$route?id=${id}&cursor=${cursor}&type=${contentType.name}&base=${contentBase.name}&searchText=${Uri.encode(searchText)}",
            navOptions
        )
    }

    fun popBackStack(
        navController: NavController
    ) {
        // The pop check runs at call time, before the debounce gate; if it fails, nothing is
        // launched and the gate stays open.
        if (navController.canPopBackStack()) {
            launchNavigator(
                navigate = {
                    navController.popBackStack()
                }
            )
        }
    }

    /**
     * True only when the current entry is at least STARTED and an entry lies beneath it, so the
     * start destination is never popped.
     */
    private fun NavController.canPopBackStack(): Boolean {
        return currentBackStackEntry?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true && previousBackStackEntry != null
    }

    /**
     * Compared with equality in move, not as a prefix.
     */
    private const val CONTENT_GROUP_LIST_SCHEME = "${BASE_SCHEME}content-group"
    private const val TOPIC_BOARD_SCHEME = "${BASE_SCHEME}topic-board"
    /**
     * Matched as a prefix, so every app link starting with the webview path gets the from
     * argument.
     */
    private const val WEBVIEW_SCHEME = "${BASE_SCHEME}webview"
}
