/*
 * Starts a ContentServer, opens the player through Journey.player, and taps its top bar's download
 * button. It then expects the subscription prompt within three seconds and stops the server.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerDownloadJourneyTest {
    @Test
    fun `J17 - a guest's download on the player asks for a subscription`() {
        val server = ContentServer.start()
        val player = Journey.player(server)
        Screen.tap(player, 249f, 170f) // the top bar's download button
        // Screen.tree() is the failure message, so a failed wait prints the whole screen tree.
        assertTrue(Screen.tree(), Screen.waitFor("Subscribe to download.", 3_000))
        server.stop()
    }
}
