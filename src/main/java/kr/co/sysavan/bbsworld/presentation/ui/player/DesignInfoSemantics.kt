@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * 레이아웃 인스펙션/디자인 도구와 상호작용하기 위한 Design Info 를 제공해주는 Semantics.
 *
 * [Measurer]를 Design Info provider 로 설정한다.
 */
internal class DesignInfoSemantics(private  val measurer: Measurer) : ((SemanticsPropertyReceiver) -> Unit) {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Makes the measurer the design info provider, so layout inspection tools can read this
        // constraint layout.
        semantics.designInfoProvider = measurer
    }

}
