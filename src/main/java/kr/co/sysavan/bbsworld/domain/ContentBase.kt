/*
 * Lists seven content bases, home through search, plus UNKNOWN.
 */
package kr.co.sysavan.bbsworld.domain

enum class ContentBase {
    HOME,
    TOPIC,
    LIKED,
    HISTORY,
    CONTENT_GROUP,
    DOWNLOAD,
    SEARCH,
    UNKNOWN
}
