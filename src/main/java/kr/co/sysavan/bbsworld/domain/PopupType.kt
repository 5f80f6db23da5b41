/*
 * Two popup types as constants: raw menu and topic.
 */
package kr.co.sysavan.bbsworld.domain

enum class PopupType {
    RAW_MENU,
    TOPIC
}
