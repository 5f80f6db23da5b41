package kr.co.sysavan.bbsworld.domain.model.remote.common

/**
 *  세로형 / 가로형 리소스
 */
data class OrientedResource(
        val landscape: String = "",
        val portrait: String = ""
)
