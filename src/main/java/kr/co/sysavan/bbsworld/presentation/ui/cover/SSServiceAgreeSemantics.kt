/*
 * Sets a ConstraintLayout Measurer as a semantics node's design info provider; the file-wide
 * suppression permits using that non-public library property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

private class SSServiceAgreeSemantics(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
