package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChapterJourneyTest {
    @Test
    fun `J13 - a compilation's chapter strip, swiped open, seeks to the chapter tapped`() {
        val server = ContentServer.start()
        val player = Journey.player(server)
        Screen.swipe(player, 160f, 223f, 120f) // the time bar, up: the chapters open under it
        check(Screen.run(2_000) { Screen.texts().any { it.endsWith(" / 05:30") } }) { Screen.tree() } // the compact time
        Screen.tap(player, 246f, 255f) // the second chapter, which starts at 95 s of 330
        assertTrue(Screen.tree(), Screen.waitFor("01:35 / 05:30", 3_000))
        server.stop()
    }
}
