// Stand-in for the maker's sign-in SDK (not served): its membership side. No membership is sold here: the membership
// page offers none and sync always answers unpaid. Also the parental gate (kids lock) and the more-apps page.
package kr.co.sysavan.pinkfongid.membership

import android.app.Activity
import android.content.Context
import kr.co.sysavan.kidslock.KidsLockDialog
import kr.co.sysavan.moreapps.MoreAppsDialog
import kr.co.sysavan.pinkfongid.PIDLocalWebBrowserActivity
import kr.co.sysavan.pinkfongid.PIDPage
import kr.co.sysavan.pinkfongid.PinkfongID
import kr.co.sysavan.pinkfongid.membership.data.param.SyncParams
import kr.co.sysavan.pinkfongid.membership.data.param.SyncResult

object MembershipManager {
    private const val REQUEST_MEMBERSHIP_PAGE = 2

    fun getPinkfongId(): PinkfongID = PinkfongID

    /** Asks a sum; [onPass] runs only on the right answer, [onFail] on a wrong one or when the gate is closed. */
    fun showKidsLock(context: Context, onPass: () -> Unit, onFail: () -> Unit) {
        KidsLockDialog(context, onPass, onFail).show()
    }

    /** Shows the more-apps page; [onClose] runs once it is closed. */
    fun showMoreApps(activity: Activity, onClose: () -> Unit) {
        MoreAppsDialog(activity, onClose).show()
    }

    /** Opens the membership page; [activity] gets [requestCode] back (never a purchase). */
    fun startMembershipPage(activity: Activity, source: String? = null, requestCode: Int = REQUEST_MEMBERSHIP_PAGE) {
        activity.startActivityForResult(PIDLocalWebBrowserActivity.intent(activity, PIDPage.MEMBERSHIP), requestCode)
    }

    /** Syncs the account's membership and tells the params' callback: signed in or not, never subscribed. */
    fun sync(params: SyncParams) {
        params.callback(SyncResult(isSignedIn = PinkfongID.isSignedIn, isSubscribed = false))
    }
}
