/*
 * Enumerates the three setting actions: start, reset and end.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

enum class SettingType {
    START,
    RESET,
    END,
}
