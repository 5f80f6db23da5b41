package kr.co.sysavan.bbsworld.domain.model.remote.common

/**
 *  썸네일 이미지 정보
 */
data class ThumbnailImage(
        val src: String = "",
        val type: String = ""
)
