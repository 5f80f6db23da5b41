/*
 * Shows a web page inside a Compose list, under an 80 dp spacer, and routes its link taps. When
 * the screen enters composition, or type or id changes, it awaits a device UDID and passes it with
 * type, id, subscription flag, user id and origin to the view model, whose state flow supplies the
 * URL the WebView loads. Taps on app-scheme links become navigation or a back pop, web links load
 * in the same view, and other schemes go to an external app. Crashlytics records entry and exit.
 */
package kr.co.sysavan.bbsworld.presentation.ui.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kr.co.sysavan.bbsworld.domain.WebViewType
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.bbsworld.presentation.util.WebLogger
import kr.co.sysavan.sscore.SSUDID

@Composable
fun WebViewScreen(
    viewModel: WebViewViewModel,
    navController: NavController,
    type: WebViewType,
    id: Int = 0,
    from: String = "",
) {
    // Until the view model's flow emits, the initial state (loading, no URL) is used; collection
    // pauses while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle(WebViewScreenState.initial())
    val context = LocalContext.current

    // Reruns when type or id changes. A new from alone does not reinitialize, and
    // initialization waits for the UDID lookup.
    LaunchedEffect(key1 = type, id) {
        // If type or id changes while this suspends, the old coroutine is cancelled, so initialize
        // is not called with stale keys.
        val udid = SSUDID.getSSUDIDAsync()
        viewModel.initialize(
            type,
            id,
            udid,
            WebLogger.isSubscribedUser,
            WebLogger.userId,
            from
        )
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        item {
            Spacer(modifier = Modifier.height(80.dp))
        }
        item {
            // factory builds the WebView once; update runs after it and again on each
            // recomposition that changes state it reads, reinstalling the client and reloading
            // state.url each time.
            AndroidView(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillParentMaxHeight(),
                factory = { context ->
                    WebView(context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT)
                        webViewClient = WebViewClient() // 웹뷰에 페이지가 열리도록 WebViewClient 부착
                    }
                },
                update = { webView ->
                    webView.webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            val url = request?.url ?: return super.shouldOverrideUrlLoading(
                                view,
                                request
                            )
                            when {
                                // The exact match is tested before the prefix check; otherwise
                                // this closing link would be passed to Navigator.navigate instead
                                // of popping back.
                                url.toString() == "sysavan-35://webview" -> {
                                    Navigator.popBackStack(navController = navController)
                                }

                                url.toString().startsWith("sysavan-35://") -> {
                                    Navigator.navigate(navController = navController, uri = url)
                                }

                                url.scheme == "http" || url.scheme == "https" -> {
                                    view?.loadUrl(url.toString())
                                }

                                else -> {
                                    // For example, a mailto: or tel: link is handed to whatever
                                    // installed app claims that scheme, using the composition's
                                    // context.
                                    val intent = Intent(Intent.ACTION_VIEW, url)
                                    try {
                                        context.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                        // No installed app handles this scheme; the link is ignored.
                                    }
                                }
                            }
                            // Every branch returns true, so the WebView never follows the link on
                            // its own; web links load only through the explicit loadUrl above.
                            return true

                        }
                    }
                    webView.settings.javaScriptEnabled = true
                    webView.loadUrl(state.url)
                }
            )
        }

    }

    // Keyed on Unit, so both logs use the type from when the screen entered composition.
    DisposableEffect(Unit) {
        FirebaseCrashlytics.getInstance().log("Enter: WebViewScreen - ${type.name}")
        onDispose {
            FirebaseCrashlytics.getInstance().log("Exit: WebViewScreen - ${type.name}")
        }
    }


}
