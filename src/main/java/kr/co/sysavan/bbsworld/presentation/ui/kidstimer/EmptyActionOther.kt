/*
 * Do-nothing no-argument callback, visible only within this file.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

private object EmptyActionOther : () -> Unit {
    override fun invoke() {

    }
}
