/*
 * Seven home container kinds, including two ranking lists and UNKNOWN.
 */
package kr.co.sysavan.bbsworld.domain

enum class HomeContainerType {
    CONTENT_GROUP,
    RECOMMEND_CONTENT_LIST,
    CONTENT_LIST,
    RANKING_CONTENT_LIST_A,
    RANKING_CONTENT_LIST_B,
    SINGLE_BANNER,
    UNKNOWN
}
