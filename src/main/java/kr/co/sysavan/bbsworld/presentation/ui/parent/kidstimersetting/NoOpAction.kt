/*
 * A shared zero-argument callback whose invocation does nothing at all.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
