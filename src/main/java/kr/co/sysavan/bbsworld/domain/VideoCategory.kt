/*
 * Four video categories: fairytale, movie, nursery rhyme, short form.
 */
package kr.co.sysavan.bbsworld.domain

enum class VideoCategory {
    FAIRYTALE,
    MOVIE,
    NURSERY_RHYME,
    SHORT_FORM
}
