/*
 * Opens the downloads link as a guest, with no stored sign-in token, and checks that the screen
 * asks for a sign-in and offers a Log in button.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadsJourneyTest {
    @Test
    fun `J21 - a guest's downloads ask for a sign-in`() {
        val server = ContentServer.start()
        Journey.home(server)
        Journey.open("sysavan-35://download")
        check(Screen.waitFor("Log in to see your downloads.")) { Screen.tree() }
        assertTrue(Screen.tree(), "Log in" in Screen.texts())
        server.stop()
    }
}
