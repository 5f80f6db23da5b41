/*
 * Opens home, then the setting deep link. It waits for the saved-content row, then checks that the
 * three switches are shown and that saved videos take 0.0 MB.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsJourneyTest {
    @Test
    fun `J27 - the parents' settings show the sound and push switches and the size of the saved videos`() {
        val server = ContentServer.start()
        Journey.home(server)
        Journey.open("sysavan-35://setting")
        check(Screen.waitFor("Saved content")) { Screen.tree() }
        // 0.0 MB holds because this run saved no downloads.
        assertTrue(Screen.tree(), Screen.texts().containsAll(listOf("Notifications", "Effect sounds", "Background music", "0.0 MB")))
        server.stop()
    }
}
