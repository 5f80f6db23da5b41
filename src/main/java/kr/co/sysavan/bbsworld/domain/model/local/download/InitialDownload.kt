/*
 * Every field has a default; url, localPath and the Long contentLength stay mutable.
 */
package kr.co.sysavan.bbsworld.domain.model.local.download

data class InitialDownload(
    val id: String = "",
    var url: String = "",
    var localPath: String = "",
    var contentLength: Long = 0L
)
