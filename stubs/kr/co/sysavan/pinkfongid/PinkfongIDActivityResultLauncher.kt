// Stand-in for the maker's sign-in SDK (not served): launchers for the sign-in and profile pages, registered by an
// activity while it is being constructed, as every activity-result launcher.
package kr.co.sysavan.pinkfongid

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/** How a page closed: [isSuccess] when the user signed in (login) or changed the account (profile). */
class PinkfongIDResult(val isSuccess: Boolean)

sealed class PinkfongIDActivityResultLauncher(
    private val activity: ComponentActivity,
    private val page: PIDPage,
    callback: (PinkfongIDResult) -> Unit,
) {
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        callback(PinkfongIDResult(it.resultCode == Activity.RESULT_OK))
    }

    protected fun launch() = launcher.launch(PIDLocalWebBrowserActivity.intent(activity, page))

    class Login internal constructor(activity: ComponentActivity, callback: (PinkfongIDResult) -> Unit) :
        PinkfongIDActivityResultLauncher(activity, PIDPage.SIGN_IN, callback) {
        fun launchLogin() = launch()
    }

    class ShowProfile internal constructor(activity: ComponentActivity, callback: (PinkfongIDResult) -> Unit) :
        PinkfongIDActivityResultLauncher(activity, PIDPage.PROFILE, callback) {
        fun launchShowProfile() = launch()
    }
}

fun ComponentActivity.registerPinkfongIDLoginActivityResult(
    callback: (PinkfongIDResult) -> Unit,
): PinkfongIDActivityResultLauncher.Login = PinkfongIDActivityResultLauncher.Login(this, callback)

fun ComponentActivity.registerPinkfongIDShowProfileActivityResult(
    callback: (PinkfongIDResult) -> Unit,
): PinkfongIDActivityResultLauncher.ShowProfile = PinkfongIDActivityResultLauncher.ShowProfile(this, callback)
