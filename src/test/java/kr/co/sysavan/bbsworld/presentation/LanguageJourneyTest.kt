package kr.co.sysavan.bbsworld.presentation

import kotlinx.coroutines.runBlocking
import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.data.di.SSDataStoreModule
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LanguageJourneyTest {
    @Test
    fun `J15 - the player's language button switches the video to its next language and keeps it`() {
        val server = ContentServer.start()
        val player = Journey.player(server)
        Screen.tap(player, 161f, 170f) // the top bar's language button (104 comes in English and Korean)
        Screen.run(2_000) // the view model keeps the choice, then asks for the video in it
        assertEquals("ko", runBlocking { SSDataStoreModule.provideDataStore(player).getString("CONTENT_LOCALE", "") })
        server.stop()
    }
}
