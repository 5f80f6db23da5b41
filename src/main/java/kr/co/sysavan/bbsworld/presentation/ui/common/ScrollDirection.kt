/*
 * Direction values stored in NestedScrollState, where None is the default.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

enum class ScrollDirection {
    Up,
    Down,
    None
}
