/*
 * Opens the player through Journey.player against a fresh ContentServer. It checks the video's
 * 05:30 length label and its title, then taps the time bar. It then waits for the shown time to
 * move into the fourth minute.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerJourneyTest {
    @Test
    fun `J12 - a video's link opens the player, which plays it with its title and length, and the time bar seeks`() {
        val server = ContentServer.start()
        val player = Journey.player(server)
        assertTrue(Screen.tree(), "05:30" in Screen.texts())
        // Exactly two copies must be on screen: a missing title or an extra copy both fail.
        assertEquals(Screen.tree(), 2, Screen.texts().count { it == "Sing-Along Shark Songs" }) // home's tile and the player's title
        Screen.tap(player, 200f, 223f) // the time bar, past its middle
        // A time in the 04: minute means the seek landed past 02:45, the middle of the 05:30
        // length.
        assertTrue(Screen.tree(), Screen.waitFor("04:", 3_000))
        server.stop()
    }
}
