package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerJourneyTest {
    @Test
    fun `J12 and J13 - a compilation plays in the player, whose controls show its title and chapters`() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val server = ContentServer.start()
        Journey.home(server)
        println("=== OPEN")
        Journey.open("sysavan-35://video?id=104&cursor=&base=HOME")
        // The loading picture gives way to the player once the server has answered; a tap shows the controls.
        Screen.run(8_000)
        println("=== P\n" + Screen.tree())
        Screen.clickLargest()
        assertTrue(Screen.tree(), Screen.waitFor("Sing-Along Shark Songs", 5_000))
        assertTrue(Screen.tree(), Screen.texts().containsAll(listOf("Shark Bath Song", "Shark Lullaby")))
        server.stop()
    }
}
