/*
 * Opens the more-apps link from home and checks that the latest dialog is a MoreAppsDialog and is
 * showing.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MoreAppsJourneyTest {
    @Test
    fun `J33 - the more-apps link shows the more-apps page`() {
        val server = ContentServer.start()
        Journey.home(server)
        Journey.open("sysavan-35://moreapps")
        Screen.run(2_000)
        val page = ShadowDialog.getLatestDialog()
        // Matching the simple class name lets the test check the dialog type without importing it.
        assertTrue("$page", page.javaClass.simpleName == "MoreAppsDialog" && page.isShowing)
        server.stop()
    }
}
