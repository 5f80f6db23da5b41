// Stand-in for the maker's more-apps page (part of the sign-in SDK, not served): a plain full-screen page. The real
// one lists the maker's other apps from the network; there is no network here.
package kr.co.sysavan.moreapps

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.webkit.WebView

/** Calls [onClose] once, when the page is closed. */
internal class MoreAppsDialog(
    activity: Activity,
    private val onClose: () -> Unit,
) : Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.moreapps_view)
        findViewById<View>(R.id.close)!!.setOnClickListener { dismiss() }
        findViewById<WebView>(R.id.dwebview)!!.loadDataWithBaseURL(
            null,
            "<html><body><h2>More apps</h2><p>The maker's other apps are listed here when online.</p></body></html>",
            "text/html",
            "utf-8",
            null,
        )
        setOnDismissListener { onClose() }
    }
}
