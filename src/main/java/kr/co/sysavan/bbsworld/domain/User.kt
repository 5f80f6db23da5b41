/*
 * Three user kinds: guest, free member, or subscription member.
 */
package kr.co.sysavan.bbsworld.domain

enum class User {
    GUEST,
    FREE_MEMBER,
    SUBSCRIPTION_MEMBER
}
