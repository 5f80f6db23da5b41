/*
 * Seven usable locale constants, from EN through ID.
 */
package kr.co.sysavan.bbsworld.domain

enum class UsableLocale {
    EN,
    ES,
    JA,
    KO,
    PT,
    ZH,
    ID
}
