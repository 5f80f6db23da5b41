/*
 * Two-value soft keyboard visibility, produced as Compose state by keyboardAsState.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

enum class Keyboard {
    Opened, Closed
}
