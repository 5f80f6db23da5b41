/*
 * Opens the FAQ link from home and finds the screen's WebView. It checks that the last URL loaded
 * carries the English FAQ path and the guest, sign-in and app version parameters.
 */
package kr.co.sysavan.bbsworld.presentation

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FaqJourneyTest {
    /**
     * Flattens a view tree depth first: the view itself, then each child's subtree in order. A
     * view that is not a ViewGroup yields only itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    @Test
    fun `J30 - the FAQ link loads the FAQ page in the app's web view, in the user's language and as a guest`() {
        val server = ContentServer.start()
        Journey.home(server)
        val faq = Journey.open("sysavan-35://faq")
        Screen.run(3_000)
        // single() fails the test if the FAQ screen holds no WebView or more than one.
        val url = views(faq.window.decorView).filterIsInstance<WebView>().single().let { shadowOf(it).lastLoadedUrl }
        assertTrue(url, url.contains("/en/faq/?") && url.contains("subscribed=false") && url.contains("signin=0") && url.contains("&app_ver=1.0&"))
        server.stop()
    }
}
