/*
 * Enumerates three setting item kinds: IMAGE, TEXT and NONE.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

enum class SettingItemType {
    IMAGE, TEXT, NONE
}
