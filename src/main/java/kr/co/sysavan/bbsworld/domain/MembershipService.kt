/*
 * Six membership service actions, from sign-up through sign-out.
 */
package kr.co.sysavan.bbsworld.domain

enum class MembershipService {
    SIGN_UP,
    SIGN_IN,
    MEMBERSHIP_PAGE,
    SHOW_PROFILE,
    RESTORE,
    SIGN_OUT
}
