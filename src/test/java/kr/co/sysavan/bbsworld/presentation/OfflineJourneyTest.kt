/*
 * After the subscriber download journey, the server is stopped. The downloaded video is then
 * opened from the downloads list and must show its 05:30 length and a play time that moves on.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfflineJourneyTest {
    @Test
    fun `J18 - a subscriber's download from the player plays from its file with the server gone`() {
        val server = ContentServer.start()
        val downloads = Journey.downloads(server)
        // Stopping the server before the tap means any playback can only come from the saved file.
        server.stop()
        Screen.clickBeside("Ocean Adventure", downloads) // the downloaded video's tile
        Screen.run(3_000)
        Journey.tapVideo(downloads) // its controller
        // The controller's total time confirms the video loaded before the test checks that play
        // time advances.
        assertTrue(Screen.tree(), Screen.waitFor("05:30", 3_000, downloads))
        // Playing: the time played moves on.
        assertTrue(Screen.tree(), Screen.run(3_000) { Screen.texts(downloads).any { it.matches(Regex("00:0[1-9]")) } })
    }
}
