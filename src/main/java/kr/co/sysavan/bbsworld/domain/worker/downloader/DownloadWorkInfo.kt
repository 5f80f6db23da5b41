/*
 * Holds one download's type name, id and URL, with optional source and path.
 */
package kr.co.sysavan.bbsworld.domain.worker.downloader

data class DownloadWorkInfo(
    val from: String = "",
    val downloadTypeName: String,
    val id: String,
    val url: String,
    val path: String = ""
)
