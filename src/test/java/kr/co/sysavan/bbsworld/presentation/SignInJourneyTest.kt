/*
 * Drives the sign-in chain by hand, because Robolectric starts no activities on its own. Parent
 * starts MembershipActivity, and MembershipActivity starts the sign-in SDK's web page. The test
 * builds each started activity from its recorded intent, then follows the page's sign-in link. It
 * hands each result back up the chain, innermost first, and waits for the parent screen to show
 * the member's profile text.
 */
package kr.co.sysavan.bbsworld.presentation

import android.content.Intent
import android.view.View
import android.webkit.WebView
import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import kr.co.sysavan.pinkfongid.PIDLocalWebBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInJourneyTest {
    @Test
    fun `J25 - a guest signs in from the parents' area through MembershipActivity, and the profile then shows a free member`() {
        val server = ContentServer.start()
        Journey.home(server)
        val parent = Journey.open("sysavan-35://parent")
        check(Screen.waitFor("Sign in", activity = parent)) { Screen.tree() }
        Screen.click("Sign in", activity = parent) // the guest's profile: the sign-in route, which hands on to MembershipActivity
        Screen.run(1_000)
        // The intent the Sign in click launched for a result, recorded by the shadow rather than
        // started.
        val started = shadowOf(parent).nextStartedActivityForResult
        assertEquals(MembershipActivity::class.java.name, started.intent.component!!.className)
        val membership = Robolectric.buildActivity(MembershipActivity::class.java, started.intent).setup().get()
        Screen.run(500)
        // The sign-in SDK's page (the stand-in's), its sign-in link followed.
        val pid = shadowOf(membership).nextStartedActivityForResult
        val page = Robolectric.buildActivity(PIDLocalWebBrowserActivity::class.java, pid.intent).setup().get()
        // Looks up the SDK's view and string ids by name at run time from the page's resources.
        fun id(name: String, type: String) = page.resources.getIdentifier(name, type, page.packageName)
        val web = page.findViewById<View>(id("webView", "id")) as WebView
        // Loading the app-link scheme's signin URL through the WebView client is what finishes the
        // sign-in on the page.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, page.getString(id("manifest_applinks_scheme", "string")) + "://signin")
        // Each result handed back as the system hands it on.
        shadowOf(membership).receiveResult(pid.intent, shadowOf(page).resultCode, Intent())
        // Lets MembershipActivity handle the page's result and set its own result before that
        // result is forwarded.
        Screen.run(500)
        shadowOf(parent).receiveResult(started.intent, shadowOf(membership).resultCode, shadowOf(membership).resultIntent)
        assertTrue(Screen.tree(), Screen.waitFor("to keep your likes", 5_000, parent))
        server.stop()
    }
}
