// Stand-in for the maker's sign-in SDK (not served): a launcher for the membership page, registered by an activity
// while it is being constructed. The page sells nothing, so its result never reports a membership.
package kr.co.sysavan.pinkfongid.membership

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import kr.co.sysavan.pinkfongid.PIDLocalWebBrowserActivity
import kr.co.sysavan.pinkfongid.PIDPage

/** How the membership page closed: [isSubscribed] is always false here. */
class MembershipPageResult(val isSubscribed: Boolean)

sealed class MembershipActivityResultLauncher {
    class MembershipPage internal constructor(
        private val activity: ComponentActivity,
        callback: (MembershipPageResult) -> Unit,
    ) : MembershipActivityResultLauncher() {
        private val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            callback(MembershipPageResult(isSubscribed = false))
        }

        fun launchMembershipPage() =
            launcher.launch(PIDLocalWebBrowserActivity.intent(activity, PIDPage.MEMBERSHIP))
    }
}

fun ComponentActivity.registerMembershipPageActivityResult(
    callback: (MembershipPageResult) -> Unit,
): MembershipActivityResultLauncher.MembershipPage = MembershipActivityResultLauncher.MembershipPage(this, callback)
