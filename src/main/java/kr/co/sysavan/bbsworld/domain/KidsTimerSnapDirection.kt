/*
 * Two snap directions for the kids timer: up or down.
 */
package kr.co.sysavan.bbsworld.domain

enum class KidsTimerSnapDirection {
    UP,
    DOWN,
}
