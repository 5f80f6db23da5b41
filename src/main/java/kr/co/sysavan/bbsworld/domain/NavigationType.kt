/*
 * Five navigation targets: video, game, navigation, master category, none.
 */
package kr.co.sysavan.bbsworld.domain

enum class NavigationType {
    VIDEO,
    GAME,
    NAVIGATION,
    MASTER_CATEGORY,
    NONE
}
