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
        Journey.home(server)
        val player = Journey.open("sysavan-35://video?id=104&cursor=group:1&base=HOME")
        Screen.run(2_000)
        Screen.tap(player, 160f, 235f) // the video: its controller shows
        check(Screen.waitFor("00:0")) { Screen.tree() } // the time played so far
        Screen.tap(player, 249f, 170f) // the top bar's download button
        assertTrue(Screen.tree(), Screen.waitFor("Subscribe to download.", 3_000))
        server.stop()
    }
}
