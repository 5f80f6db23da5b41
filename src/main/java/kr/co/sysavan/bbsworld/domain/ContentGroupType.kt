/*
 * Distinguishes five content group kinds: common, search, histories, likes, download.
 */
package kr.co.sysavan.bbsworld.domain

enum class ContentGroupType {
    COMMON,
    SEARCH,
    HISTORIES,
    LIKES,
    DOWNLOAD
}
