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
        Journey.home(server)
        val player = Journey.open("sysavan-35://video?id=104&cursor=group:1&base=HOME")
        Screen.run(2_000)
        Screen.tap(player, 160f, 235f) // the video: its controller shows
        check(Screen.waitFor("00:0")) { Screen.tree() } // the time played so far
        Screen.tap(player, 205f, 170f) // the top bar's like button
        assertTrue(Screen.tree(), Screen.waitFor("Log in to like this.", 3_000))
        server.stop()
    }
}
