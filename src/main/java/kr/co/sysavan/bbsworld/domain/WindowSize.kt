/*
 * Two window sizes, regular or expanded, with no numeric values.
 */
package kr.co.sysavan.bbsworld.domain

enum class WindowSize {
    REGULAR,
    EXPANDED
}
