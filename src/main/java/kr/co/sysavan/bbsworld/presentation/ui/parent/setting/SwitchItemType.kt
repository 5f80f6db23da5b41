/*
 * Identifies each toggle on the settings screen by what it controls.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

enum class SwitchItemType {
    SOUNDPOOL,
    MEDIAPLAYER,
    PUSH
}
