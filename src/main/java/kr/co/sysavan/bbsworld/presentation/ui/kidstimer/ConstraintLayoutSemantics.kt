/*
 * Exposes a ConstraintLayout Measurer as design info through semantics; the file-level suppression
 * lets this code assign designInfoProvider, which the constraintlayout library does not make
 * public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class ConstraintLayoutSemantics(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }

}
