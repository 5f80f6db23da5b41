package kr.co.sysavan.bbsworld.presentation

import android.app.AlarmManager
import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import kr.co.sysavan.sspush.SSLocalPush
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start: MainActivity, launched as its host launches it, against the stand-in content server. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun `the start goes from the intro to the cover and, once the terms are agreed, home with the server's containers`() {
        val server = ContentServer.start()
        // Intro, cover, the terms agreed, then home with a container's header from the server's content.json.
        Journey.home(server)
        // J5: the first start has reserved the first week's local pushes with the alarm manager.
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        Screen.run(2_000) { alarms.scheduledAlarms.size == 6 }
        assertEquals((1001..1006).toList(), SSLocalPush.getReservedLocalPushes().map { it.reqcode }.sorted())
        assertEquals(6, alarms.scheduledAlarms.size)
        server.stop()
    }
}
