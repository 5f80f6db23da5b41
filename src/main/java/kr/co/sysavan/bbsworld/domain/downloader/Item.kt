/*
 * Sealed hierarchy of download items, which makes a when-expression over Item exhaustive.
 */
package kr.co.sysavan.bbsworld.domain.downloader

sealed class Item {
    /**
     * localPath and contentLength are mutable, so they can change after construction;
     * contentLength starts at 0.
     */
    data class Base(
        val id: String,
        val url: String,
        var localPath: String,
        var contentLength: Long = 0
    ) : Item()

    data class Video(
        val from: String = "",
        val id: Int,
        val url: String,
        var localPath: String,
        var contentLength: Long = 0,
        val isDownloadRecord: Boolean = false
    ) : Item()
}
