/*
 * Three kids timer modes: idle, running, or expired.
 */
package kr.co.sysavan.bbsworld.domain

enum class KidsTimerMode {
    IDLE,
    RUNNING,
    EXPIRED
}
