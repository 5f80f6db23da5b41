/*
 * Zero-argument action that shows the kids lock from MembershipManager and opens the URL at the
 * current index once it is passed.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import android.content.Context
import androidx.compose.runtime.MutableIntState
import kr.co.sysavan.bbsworld.presentation.ui.common.openWebPage
import kr.co.sysavan.pinkfongid.membership.MembershipManager

internal class OpenWebPageAction(
    private val context: Context,
    private val urls: Array<String>,
    private val index: MutableIntState,
) : () -> Unit {

    override fun invoke() {
        // The page opens only after the kids lock is passed.
        MembershipManager.showKidsLock(context, {
            // The index is read when the lock is passed, not when the action was built, so a
            // changed index picks the newer URL.
            openWebPage(context, urls[index.intValue])
        }, {})
    }
}
