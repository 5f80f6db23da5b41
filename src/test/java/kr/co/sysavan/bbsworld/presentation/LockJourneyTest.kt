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
        val player = Journey.player(server)
        Screen.tap(player, 293f, 170f) // the top bar's lock button
        Screen.run(1_000)
        assertFalse(Screen.tree(), Screen.texts().any { it.startsWith("00:") })
        Thread.sleep(500) // taps on the video closer than 500 ms of the wall clock count once
        Journey.tapVideo(player) // locked: the lock shows in the middle, not the controller
        Screen.run(1_000)
        assertFalse(Screen.tree(), Screen.texts().any { it.startsWith("00:") })
        Thread.sleep(3_500) // the lock hides itself 3 s of the wall clock after it shows; the controller stays away
        Screen.run(1_000)
        assertFalse(Screen.tree(), Screen.texts().any { it.startsWith("00:") })
        server.stop()
    }
}
