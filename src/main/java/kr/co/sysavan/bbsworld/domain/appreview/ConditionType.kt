/*
 * Kinds of events whose counts AppReview tracks toward requesting a review.
 */
package kr.co.sysavan.bbsworld.domain.appreview

enum class ConditionType {
    GAME,
    VIDEO,
    CLICK,
    REVIEW
}
