/*
 * Shared do-nothing callback for places that require a no-argument action.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

object EmptyAction : () -> Unit {
    override fun invoke() {

    }
}
