/*
 * Callback that opens the membership manager's kids lock with the given context, passing two
 * follow-up actions.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import android.content.Context
import androidx.compose.runtime.MutableState
import kr.co.sysavan.pinkfongid.membership.MembershipManager

internal class ShowKidsLockAction(
    private val context: Context,
    private val settingEnable: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The first action sets settingEnable to true, and the second does nothing.
        MembershipManager.showKidsLock(
            context,
            EnableSettingAction(settingEnable = settingEnable),
            EmptyAction
        )
    }
}
