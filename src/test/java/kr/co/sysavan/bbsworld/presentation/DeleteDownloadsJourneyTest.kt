/*
 * Runs the subscriber journey until video 106 is downloaded, then deletes every download through
 * the list's edit mode. It checks that both the list row and the saved files under video/106 are
 * gone.
 */
package kr.co.sysavan.bbsworld.presentation

import java.io.File
import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeleteDownloadsJourneyTest {
    @Test
    fun `J22 - a subscriber deletes every download from the downloads list`() {
        val server = ContentServer.start()
        val downloads = Journey.downloads(server)
        val saved = File(RuntimeEnvironment.getApplication().filesDir, "video/106")
        // Precondition: the download left files in video/106; without them the emptiness check at
        // the end would pass even if nothing was deleted.
        check(saved.list().orEmpty().isNotEmpty())
        Screen.tap(downloads, 276f, 124f) // the list's edit button
        // Gives edit mode time to show its Select all and Delete buttons before they are clicked.
        Screen.run(1_000)
        Screen.click("Select all", activity = downloads)
        Screen.run(500)
        Screen.click("Delete", activity = downloads)
        check(Screen.waitFor("Delete the selected downloads?", 3_000)) { Screen.tree() }
        Screen.click("OK")
        // Polls for up to 5 s until the row leaves the list, since the deletion finishes after the
        // dialog closes.
        assertTrue(Screen.tree(), Screen.run(5_000) { "Ocean Adventure" !in Screen.texts(downloads) })
        assertTrue(saved.list().orEmpty().isEmpty()) // the video's file is gone with its row
        server.stop()
    }
}
