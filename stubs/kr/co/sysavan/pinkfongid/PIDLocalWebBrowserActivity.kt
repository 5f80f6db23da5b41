// Stand-in for the maker's sign-in SDK (not served): its in-app browser, here showing local pages only (no network).
// Each page's actions are links to the SDK's own scheme, which this browser handles instead of loading them:
// sign in (makes a free account), sign out, close. Nothing on these pages sells or grants a membership.
package kr.co.sysavan.pinkfongid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

/** The pages of the local browser. */
enum class PIDPage { SIGN_IN, PROFILE, MEMBERSHIP }

class PIDLocalWebBrowserActivity : Activity() {
    private lateinit var scheme: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pid_local_web_browser)
        scheme = getString(R.string.manifest_applinks_scheme)
        val page = PIDPage.valueOf(intent.getStringExtra(EXTRA_PAGE) ?: PIDPage.SIGN_IN.name)
        findViewById<TextView>(R.id.addressView)!!.text = "$scheme://local/${page.name.lowercase()}"
        findViewById<View>(R.id.closeButton)!!.setOnClickListener { finish() }
        findViewById<WebView>(R.id.webView)!!.apply {
            webViewClient = LocalLinks()
            loadDataWithBaseURL(null, html(page), "text/html", "utf-8", null)
        }
    }

    private fun html(page: PIDPage): String {
        val body = when (page) {
            PIDPage.SIGN_IN -> "<h2>Sign in</h2><p>Signing in here makes a free account on this device.</p>" +
                link("signin", "Sign in") + link("close", "Cancel")
            PIDPage.PROFILE -> if (PinkfongID.isSignedIn) {
                "<h2>Profile</h2><p>Signed in with a free account.</p>" + link("signout", "Sign out") + link("close", "Close")
            } else {
                "<h2>Profile</h2><p>No one is signed in.</p>" + link("close", "Close")
            }
            PIDPage.MEMBERSHIP -> "<h2>Membership</h2><p>No membership can be bought here; the account stays free.</p>" +
                link("close", "Close")
        }
        return "<html><body>$body</body></html>"
    }

    private fun link(action: String, label: String) = "<p><a href=\"$scheme://$action\">$label</a></p>"

    /** Handles a link of the SDK's scheme; true when it was one. */
    private fun handle(uri: Uri): Boolean {
        if (uri.scheme != scheme) return false
        when (uri.host) {
            "signin" -> PinkfongID.signIn().also { setResult(RESULT_OK) }
            "signout" -> PinkfongID.signOut().also { setResult(RESULT_OK) }
        }
        finish()
        return true
    }

    private inner class LocalLinks : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            handle(request.url)

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handle(Uri.parse(url))
    }

    internal companion object {
        private const val EXTRA_PAGE = "page"

        fun intent(context: Context, page: PIDPage): Intent =
            Intent(context, PIDLocalWebBrowserActivity::class.java).putExtra(EXTRA_PAGE, page.name)
    }
}
