package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start (issue 13): MainActivity, launched as its host launches it, against the stand-in content server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun `the start goes from the intro to the cover and, once the terms are agreed, home with the server's containers`() {
        val server = ContentServer.start()
        // Intro, cover, the terms agreed, then home with a container's header from the server's content.json.
        Journey.home(server)
        server.stop()
    }
}
