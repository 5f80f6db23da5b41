/*
 * Four parent menu items: kids timer setting, notice, setting, sign-out.
 */
package kr.co.sysavan.bbsworld.domain

enum class ParentMenuType {
    KIDSTIMER_SETTING,
    NOTICE,
    SETTING,
    SIGN_OUT
}
