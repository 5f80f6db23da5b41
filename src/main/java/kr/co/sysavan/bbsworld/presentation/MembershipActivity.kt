/*
 * Runs one PinkfongID flow, chosen by the integer "type" extra: login, membership page or profile.
 * The three launchers are property initializers, so they exist before onCreate, which starts the
 * matching one on a main-thread coroutine. Every callback ends in setActivityResult, which returns
 * codes in extras and finishes the activity.
 */
package kr.co.sysavan.bbsworld.presentation

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.MembershipService
import kr.co.sysavan.pinkfongid.PinkfongIDActivityResultLauncher
import kr.co.sysavan.pinkfongid.registerPinkfongIDLoginActivityResult
import kr.co.sysavan.pinkfongid.registerPinkfongIDShowProfileActivityResult
import kr.co.sysavan.pinkfongid.membership.MembershipActivityResultLauncher
import kr.co.sysavan.pinkfongid.membership.registerMembershipPageActivityResult

/**
 * Request codes, returned in the "requestCode" extra so the caller can tell which flow ended.
 */
private const val REQUEST_PID = 1

private const val REQUEST_MEMBERSHIP = 2

private const val REQUEST_PROFILE = 3

class MembershipActivity : AppCompatActivity() {
    // For Coroutine
    private val coroutinesScope = CoroutineScope(Dispatchers.Main)

    // For Login
    private val membershipLogin: PinkfongIDActivityResultLauncher.Login =
        registerPinkfongIDLoginActivityResult {
            // Only login reports RESULT_CANCELED, on failure, and the other two callbacks always
            // report RESULT_OK.
            setActivityResult(REQUEST_PID, if (it.isSuccess) RESULT_OK else RESULT_CANCELED)
        }

    private val membershipPageLauncher: MembershipActivityResultLauncher.MembershipPage =
        registerMembershipPageActivityResult {
            setActivityResult(REQUEST_MEMBERSHIP, RESULT_OK)
        }

    // For Profile
    private val showProfile: PinkfongIDActivityResultLauncher.ShowProfile =
        registerPinkfongIDShowProfileActivityResult {
            setActivityResult(REQUEST_PROFILE, RESULT_OK)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        coroutinesScope.launch {
            // Matches against MembershipService ordinals, so reordering that enum changes the
            // mapping; a missing extra or any other value launches nothing and the activity stays
            // open.
            when (intent.extras?.getInt("type")) {
                MembershipService.SIGN_IN.ordinal -> {
                    membershipLogin.launchLogin()
                }

                MembershipService.MEMBERSHIP_PAGE.ordinal -> {
                    membershipPageLauncher.launchMembershipPage()
                }

                MembershipService.SHOW_PROFILE.ordinal -> {
                    showProfile.launchShowProfile()
                }
            }
        }
    }

    private fun setActivityResult(requestCode: Int, proxyResultCode: Int) {
        val data = Intent()
        data.putExtra("requestCode", requestCode)
        data.putExtra("resultCode", proxyResultCode)
        data.putExtra("data", data.data)
        // The outer code is always RESULT_OK, and the flow's outcome travels in the "resultCode"
        // extra.
        setResult(RESULT_OK, data)
        finish()
    }
}
