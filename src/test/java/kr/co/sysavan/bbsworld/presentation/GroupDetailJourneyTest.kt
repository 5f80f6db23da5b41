/*
 * Opens content group 1 by its link and checks that its video titles and the times 01:35 and 02:00
 * appear on screen.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupDetailJourneyTest {
    @Test
    fun `J9 - a content group's link opens the group with its contents`() {
        val server = ContentServer.start()
        Journey.home(server)
        Journey.open("sysavan-35://content-group-detail?id=1")
        // Waiting on one title first means the containsAll check below sees the loaded group.
        check(Screen.waitFor("Wheels on the Bus")) { Screen.tree() }
        assertTrue(Screen.tree(), Screen.texts().containsAll(listOf("Shark Family Song", "01:35", "02:00")))
        server.stop()
    }
}
