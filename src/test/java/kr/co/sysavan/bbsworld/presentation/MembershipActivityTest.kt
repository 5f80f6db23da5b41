/*
 * Starts MembershipActivity with a MembershipService ordinal and answers the sign-in page it opens
 * with a chosen result code. It then reads what the activity hands back. A sign-in relays the
 * page's own result code under request code 1. The membership page is relayed as RESULT_OK under
 * request code 2, whatever the page answered. In every case the activity finishes with RESULT_OK
 * itself and carries the outcome in its result extras.
 */
package kr.co.sysavan.bbsworld.presentation

import android.app.Activity
import android.content.Intent
import kr.co.sysavan.bbsworld.domain.MembershipService
import kr.co.sysavan.pinkfongid.PIDLocalWebBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** MembershipActivity (entry E4) opens the sign-in stand-in's page and relays how it closed (job J25). */
@RunWith(RobolectricTestRunner::class)
class MembershipActivityTest {

    /**
     * The service is passed as its ordinal under "type". Idling the main looper after setup lets
     * the activity start its page before answer looks for it.
     */
    private fun start(type: MembershipService) = Robolectric.buildActivity(
        MembershipActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MembershipActivity::class.java).putExtra("type", type.ordinal),
    ).setup().get().also { ShadowLooper.idleMainLooper() }

    /** Answers the page the activity started with [resultCode], and returns the activity's own result extras. */
    private fun answer(activity: MembershipActivity, resultCode: Int): Intent {
        // Takes the started request off the shadow's queue; it must point at
        // PIDLocalWebBrowserActivity.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PIDLocalWebBrowserActivity::class.java.name, started.intent.component!!.className)
        // Delivers resultCode with an empty Intent, as if the page had closed on its own.
        shadowOf(activity).receiveResult(started.intent, resultCode, Intent())
        // Runs the result handling posted to the main looper, so the finish and the result are set
        // before the assertions.
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent
    }

    @Test
    fun `a completed sign-in is relayed as the sign-in request with RESULT_OK`() {
        val data = answer(start(MembershipService.SIGN_IN), Activity.RESULT_OK)
        // The defaults 0 and -1 differ from the expected values, so a missing extra fails the
        // check.
        assertEquals(1, data.getIntExtra("requestCode", 0))
        assertEquals(Activity.RESULT_OK, data.getIntExtra("resultCode", -1))
    }

    @Test
    fun `a sign-in closed without signing in is relayed as RESULT_CANCELED, the membership page always as OK`() {
        val cancelled = answer(start(MembershipService.SIGN_IN), Activity.RESULT_CANCELED)
        assertEquals(Activity.RESULT_CANCELED, cancelled.getIntExtra("resultCode", -1))

        // The page closes with RESULT_CANCELED, yet the relayed resultCode below is RESULT_OK.
        val page = answer(start(MembershipService.MEMBERSHIP_PAGE), Activity.RESULT_CANCELED)
        assertEquals(2, page.getIntExtra("requestCode", 0))
        assertEquals(Activity.RESULT_OK, page.getIntExtra("resultCode", -1))
    }
}
