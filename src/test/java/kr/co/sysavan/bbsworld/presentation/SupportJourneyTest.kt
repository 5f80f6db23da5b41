/*
 * Opens the parents' area through the parent deep link and clicks Customer support. It then reads
 * the intent the parent started: a chooser wrapping a send-mail intent with a single recipient.
 */
package kr.co.sysavan.bbsworld.presentation

import android.content.Intent
import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SupportJourneyTest {
    @Test
    fun `J26 - customer support in the parents' area opens a mail chooser addressed to the support address`() {
        val server = ContentServer.start()
        Journey.home(server)
        val parent = Journey.open("sysavan-35://parent")
        check(Screen.waitFor("Customer support")) { Screen.tree() }
        Screen.click("Customer support")
        val chooser = shadowOf(parent).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed getParcelableExtra form needs API 33 or later in the test's SDK, and the !!
        // fails the test if no inner intent is present.
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        // single() also fails unless exactly one address is given.
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        server.stop()
    }
}
