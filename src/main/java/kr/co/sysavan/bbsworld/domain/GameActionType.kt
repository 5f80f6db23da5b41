/*
 * Game actions: none, next, previous, or replay, with no attached values.
 */
package kr.co.sysavan.bbsworld.domain

enum class GameActionType {
    NONE,
    NEXT,
    PREV,
    REPLAY
}
