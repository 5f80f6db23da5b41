/*
 * Two thumbnail types as plain constants: IMAGE or LOTTIE.
 */
package kr.co.sysavan.bbsworld.domain

enum class ThumbnailType {
    IMAGE,
    LOTTIE
}
