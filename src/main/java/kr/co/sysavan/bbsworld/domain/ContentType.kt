/*
 * Seven content types: all, video, single, compilation, game, none, error.
 */
package kr.co.sysavan.bbsworld.domain

enum class ContentType {
    ALL,
    VIDEO,
    SINGLE,
    COMPILATION,
    GAME,
    NONE,
    ERROR
}
