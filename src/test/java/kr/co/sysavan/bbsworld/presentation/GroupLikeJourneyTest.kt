/*
 * Opens content group 1 as a guest and taps the heart in its top bar. It expects a sign-in prompt
 * in place of a like.
 */
package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupLikeJourneyTest {
    @Test
    fun `J10 - a guest's like on a content group asks for a sign-in`() {
        val server = ContentServer.start()
        Journey.home(server)
        val group = Journey.open("sysavan-35://content-group-detail?id=1")
        // The heart is tapped only once the group has drawn its contents, so the tap lands on a
        // laid-out top bar.
        check(Screen.waitFor("Wheels on the Bus")) { Screen.tree() }
        Screen.tap(group, 279f, 40f) // the top bar's heart
        assertTrue(Screen.tree(), Screen.waitFor("Log in to like this.", 3_000))
        server.stop()
    }
}
