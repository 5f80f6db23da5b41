package kr.co.sysavan.bbsworld.presentation

import android.Manifest
import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start (issue 13): MainActivity, launched as its host launches it, against the stand-in content server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun `the start goes from the intro to the cover and, once the terms are agreed, home with the server's containers`() {
        val server = ContentServer.start()
        System.setProperty("bbsworld.api.url", server.baseUrl)
        // The user has allowed notifications (the cover asks for them before it goes home).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Screen.launch()
        // The graph starts at the intro, and only the intro leads to the cover, which asks for the terms on the first run.
        check(Screen.waitFor("Service agreement")) { Screen.tree() }
        Screen.click("Service agreement")
        // A container's header from the server's content.json.
        check(Screen.waitFor("Sing Along")) { Screen.tree() }
        server.stop()
    }
}
