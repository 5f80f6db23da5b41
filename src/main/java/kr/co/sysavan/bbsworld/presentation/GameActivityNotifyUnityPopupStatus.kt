/*
 * Shows the game controls only when the popup status is 1; every other value does nothing.
 */
package kr.co.sysavan.bbsworld.presentation

fun GameActivity.showControlIfPopupOpened(status: Int) {
    when (status) {
        1 -> setControlVisible(binding, true)
        else -> {}
    }
}
