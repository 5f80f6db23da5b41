/*
 * Checks that WebLogger events reach SSWebLog.events with the user parameters set by updateUser
 * merged in. It waits for the search event, which arrives asynchronously, and then compares its
 * whole parameter map.
 */
package kr.co.sysavan.bbsworld.presentation.util

import kr.co.sysavan.ssweblog.SSWebLog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J34: the app's events reach SSWebLog with the user's parameters, and the Firebase Analytics event runs alongside. */
@RunWith(RobolectricTestRunner::class)
class WebLoggerTest {
    @Test
    fun `events reach the web log with the default parameters`() {
        WebLogger.updateUser(isSubscribedUser = true, userId = 42)
        WebLogger.search("shark")
        WebLogger.clickContentAha(RuntimeEnvironment.getApplication(), "game", 406)

        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms for up to 10 s; if no search event arrives, last() below throws and
        // the test fails.
        while (SSWebLog.events.none { it.name == "search" } && System.currentTimeMillis() < deadline) Thread.sleep(20)

        val search = SSWebLog.events.last { it.name == "search" }
        assertEquals(mapOf("subscribed" to 1, "signin" to 42, "log_ver" to "v2", "keyword" to "shark"), search.params)
    }
}
