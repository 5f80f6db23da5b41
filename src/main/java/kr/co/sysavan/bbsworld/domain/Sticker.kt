/*
 * Seven sticker values, six labels such as BEST or SALE plus NONE.
 */
package kr.co.sysavan.bbsworld.domain

enum class Sticker {
    BEST,
    NEW,
    HOT,
    FREE,
    EVENT,
    SALE,
    NONE
}
