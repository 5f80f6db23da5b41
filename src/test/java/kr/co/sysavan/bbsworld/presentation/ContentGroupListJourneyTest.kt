/*
 * Drives the app from a first start to home against a local ContentServer. It then opens home's
 * second tab and checks that topic group titles from the server's content are listed.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentGroupListJourneyTest {
    @Test
    fun `J8 - home's second tab shows every topic group`() {
        val server = ContentServer.start()
        val home = Journey.home(server)
        Screen.tap(home, 134f, 86f) // the second of the tabs under the top bar
        // Waiting for one group title first means the containsAll check below runs against a
        // loaded list.
        check(Screen.waitFor("Story Time")) { Screen.tree() }
        assertTrue(Screen.tree(), Screen.texts().containsAll(listOf("Under the Sea", "Play and Learn")))
        server.stop()
    }
}
