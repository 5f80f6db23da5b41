package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LockJourneyTest {
    @Test
    fun `J16 - the lock button hides the player's controller, and a tap on the video no longer brings it back`() {
        val server = ContentServer.start()
        Journey.home(server)
        val player = Journey.open("sysavan-35://video?id=104&cursor=group:1&base=HOME")
        Screen.run(2_000)
        Screen.tap(player, 160f, 235f) // the video: its controller shows
        check(Screen.waitFor("00:0")) { Screen.tree() } // the time played so far
        Screen.tap(player, 293f, 170f) // the top bar's lock button
        Screen.run(1_000)
        Screen.tap(player, 160f, 235f)
        Screen.run(1_000)
        assertFalse(Screen.tree(), Screen.texts().any { it.startsWith("00:") })
        server.stop()
    }
}
