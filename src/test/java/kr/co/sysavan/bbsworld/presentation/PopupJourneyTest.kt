package kr.co.sysavan.bbsworld.presentation

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.data.di.SSDataStoreModule
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopupJourneyTest {
    @Test
    fun `J7 - on a later day home shows the marketing popups, and a tap follows the popup's link`() {
        val server = ContentServer.start()
        val first = Journey.home(server)
        // A day has passed since the first run, which put the popups off until the next day.
        val dayLater = first.lifecycleScope.launch {
            SSDataStoreModule.provideDataStore(first).putLong("MARKETING_POPUP_EXPOSE_TIMEMILLS", System.currentTimeMillis() - 86_400_000L)
        }
        check(Screen.run(5_000) { dayLater.isCompleted })
        first.finish()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Screen.run(10_000) // intro, cover, home, the popups (pictures only)
        Screen.tap(home, 160f, 235f) // the first popup, whose link is group 3's
        assertTrue(Screen.tree(), Screen.waitFor("Under the Sea", 5_000))
        server.stop()
    }
}
