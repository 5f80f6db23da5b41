/*
 * Opens the kids-timer setting link and turns the timer on without moving the slider. It checks
 * for the confirmation, the Reset button, and the 30 min, Off and explanation texts.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KidsTimerJourneyTest {
    @Test
    fun `J28 - the kids-timer setting turns the timer on at the time chosen`() {
        val server = ContentServer.start()
        Journey.home(server)
        Journey.open("sysavan-35://kidstimer-setting")
        check(Screen.waitFor("Timer on")) { Screen.tree() }
        // One more second after the button appears lets the screen settle before the click.
        Screen.run(1_000)
        Screen.click("Timer on")
        assertTrue(Screen.tree(), Screen.waitFor("The kids timer is on", 5_000))
        assertTrue(Screen.tree(), Screen.waitFor("Reset", 2_000))
        assertTrue(Screen.tree(), Screen.texts().containsAll(listOf("30 min", "Off", "When the time is up, videos and games stop.")))
        server.stop()
    }
}
