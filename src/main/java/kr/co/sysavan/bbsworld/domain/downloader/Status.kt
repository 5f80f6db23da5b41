/*
 * Models the download states as a closed hierarchy, so a `when` over Status can cover every case.
 * Downloading and Success carry sizes and a path, failures carry an id, code or message, and the
 * object states carry no data.
 */
package kr.co.sysavan.bbsworld.domain.downloader

sealed class Status {
    /**
     * Set by SSDownloadManager on a status it passes on, to tag it with the item and caller.
     */
    open var from: String = ""
    /**
     * Declared open so Downloading and Success can override them as constructor properties. The
     * other subclasses keep the base defaults, an empty string and false.
     */
    open var localPath: String = ""
    open var isDownloadRecord: Boolean = false

    data class Downloading(
        val id: Int,
        override var from: String,
        val currentSize: Long,
        val totalSize: Long,
        val current: Int = 0,
        val max: Int = 0,
        val message: String = "",
        val progress: Int = 0,
        override var localPath: String = "",
        override var isDownloadRecord: Boolean = false
    ) : Status()
    /**
     * The object states are single shared instances, so a value set on their inherited vars is
     * seen by every holder of that object.
     */
    object Completed : Status()
    object Finish : Status()
    object AlreadyDownloaded : Status()
    data class ResponseError(val id: Int, val message: String) : Status()
    data class ResponseFail(val id: Int, val code: Int, val message: String) : Status()
    data class Fail(val id: Int) : Status()
    data class Success(val message: String, val totalSize: Long, val currentSize: Long, override var localPath: String) : Status()
    data class Error(val message: String) : Status()
}
