/*
 * Two orientations, landscape or portrait; OrientationStatus adds an unknown value.
 */
package kr.co.sysavan.bbsworld.domain

enum class Orientation {
    LANDSCAPE,
    PORTRAIT
}
