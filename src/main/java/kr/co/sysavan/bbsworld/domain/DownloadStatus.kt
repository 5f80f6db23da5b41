/*
 * Numbers eight download states from 0 to 7 for integer conversion.
 */
package kr.co.sysavan.bbsworld.domain

enum class DownloadStatus(val value: Int) {
    PROGRESS(0),
    READY(1),
    COMPLETED(2),
    PAUSE(3),
    FAIL(4),
    RESPONSE_FAIL(5),
    RESPONSE_ERROR(6),
    FINISH(7);

    companion object {
        fun fromInt(value: Int): DownloadStatus {
            // Throws NoSuchElementException for values outside 0 to 7.
            return entries.first { it.value == value }
        }
    }
}
