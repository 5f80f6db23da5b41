/*
 * Puts the ConstraintLayout Measurer into a node's semantics as its design info provider, so that
 * tools reading semantics can query layout design data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class DesignInfoSemantics(private val measurer: Measurer) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // The cast throws ClassCastException if the Measurer does not implement
        // DesignInfoProvider.
        receiver.designInfoProvider = measurer as DesignInfoProvider
    }
}
