/*
 * Opens the player for video 104 as a guest, taps the like button in its top bar and expects a
 * sign-in prompt.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LikeJourneyTest {
    @Test
    fun `J11 - a guest's like on the player asks for a sign-in`() {
        val server = ContentServer.start()
        val player = Journey.player(server)
        // Journey.player has already shown the controller, so the top bar is on screen to be
        // tapped.
        Screen.tap(player, 205f, 170f) // the top bar's like button
        assertTrue(Screen.tree(), Screen.waitFor("Log in to like this.", 3_000))
        server.stop()
    }
}
