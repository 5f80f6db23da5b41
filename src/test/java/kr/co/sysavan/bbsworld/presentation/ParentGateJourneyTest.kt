/*
 * From home, taps the parent button and reads the two operands off the KidsLockDialog. It types
 * their sum digit by digit, then checks that the parents' area opened with a Sign in option.
 */
package kr.co.sysavan.bbsworld.presentation

import android.widget.TextView
import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ParentGateJourneyTest {
    @Test
    fun `J23 - the parent button asks the parental gate, and the right sum opens the parents' area`() {
        val server = ContentServer.start()
        val activity = Journey.home(server)
        Screen.run(2_000)
        Screen.click("image description", 1) // the top bar's parent button (the banner is the first picture)
        val gate = ShadowDialog.getLatestDialog()
        assertTrue("$gate", gate.javaClass.simpleName == "KidsLockDialog")
        // Views are looked up by resource name at run time; the !! fails the test if the dialog
        // lacks one.
        fun view(name: String) = gate.findViewById<TextView>(activity.resources.getIdentifier(name, "id", activity.packageName))!!
        val sum = view("operand_left").text.toString().toInt() + view("operand_right").text.toString().toInt()
        // Each digit of the sum presses its own key; for example, 7 + 8 = 15 clicks num1 and then
        // num5.
        sum.toString().forEach { view("num$it").performClick() }
        assertTrue(Screen.tree(), Screen.waitFor("For parents", 5_000))
        assertTrue(Screen.tree(), "Sign in" in Screen.texts())
        server.stop()
    }
}
