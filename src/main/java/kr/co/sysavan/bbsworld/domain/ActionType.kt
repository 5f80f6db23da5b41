/*
 * Names the download, delete or no-action choices as enum constants.
 */
package kr.co.sysavan.bbsworld.domain

enum class ActionType {
    DOWNLOAD,
    DELETE,
    NONE
}
