/*
 * Four screen types combining regular or expanded size with orientation.
 */
package kr.co.sysavan.bbsworld.domain

enum class ScreenType {
    REGULAR_LANDSCAPE,
    REGULAR_PORTRAIT,
    EXPAND_LANDSCAPE,
    EXPAND_PORTRAIT
}
