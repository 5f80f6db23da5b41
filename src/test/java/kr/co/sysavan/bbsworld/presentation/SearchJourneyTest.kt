/*
 * Starts a ContentServer, opens home through Journey.home and switches to the search tab. It waits
 * for the tab's prompt and its suggestions, then types a keyword. It expects the matching title to
 * appear, and the suggestions and non-matching titles to be gone from the screen.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchJourneyTest {
    @Test
    fun `J20 - home's search tab lists the videos and games whose titles hold the keyword, in place of its suggestions`() {
        val server = ContentServer.start()
        val home = Journey.home(server)
        Screen.tap(home, 238f, 86f) // the fourth of the tabs under the top bar
        check(Screen.waitFor("Search for videos and games.")) { Screen.tree() }
        check(Screen.waitFor("Shape Puzzle")) { Screen.tree() } // what the tab suggests before a search
        // The keyword matches only Shark Bubble Pop, so Sing-Along Shark Songs must vanish along
        // with the Shape Puzzle suggestion.
        Screen.type("Bubble")
        assertTrue(Screen.tree(), Screen.waitFor("Shark Bubble Pop", 5_000))
        assertFalse(Screen.tree(), Screen.texts().any { it == "Shape Puzzle" || it == "Sing-Along Shark Songs" })
        server.stop()
    }
}
