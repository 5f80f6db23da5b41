/*
 * Like Orientation but with UNKNOWN as a third status.
 */
package kr.co.sysavan.bbsworld.domain

enum class OrientationStatus {
    LANDSCAPE,
    PORTRAIT,
    UNKNOWN
}
