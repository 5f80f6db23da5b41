/*
 * Immutable download record linking an id and URL to a local path.
 */
package kr.co.sysavan.bbsworld.domain.model.local.download

data class DownloadInfo(
    val from: String = "",
    val id: String,
    val url: String,
    val localPath: String,
    val contentLength: Int = 0
)
