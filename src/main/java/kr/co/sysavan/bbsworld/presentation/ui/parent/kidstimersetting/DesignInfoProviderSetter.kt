/*
 * Semantics block that attaches a ConstraintLayout Measurer as the design info provider; the
 * file-level suppression lets it reach the library's non-public designInfoProvider property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class DesignInfoProviderSetter(
    private val measurer: Measurer
): (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
