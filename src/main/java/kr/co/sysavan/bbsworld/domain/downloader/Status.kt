package kr.co.sysavan.bbsworld.domain.downloader

/**
 * Sealed, so an exhaustive when needs no else branch, and any new subtype forces every such when
 * to change.
 */
sealed class Status {
    data class Downloading(val id: Int, val from: String, val downloadLength: Long, val contentLength: Long) : Status()
    object Completed : Status()
    object Finish : Status()
    object AlreadyDownloaded : Status()
    data class ResponseError(val id: Int, val message: String) : Status()
    data class ResponseFail(val id: Int, val code: Int, val message: String) : Status()
    data class Fail(val id: Int) : Status()
}
