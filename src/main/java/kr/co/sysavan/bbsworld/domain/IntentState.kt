/*
 * Three intent states in declared order: ready, running, finish.
 */
package kr.co.sysavan.bbsworld.domain

enum class IntentState {
    READY,
    RUNNING,
    FINISH
}
