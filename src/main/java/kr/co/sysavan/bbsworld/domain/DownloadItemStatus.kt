/*
 * Six per-item download states, from ready through completed, without numeric values.
 */
package kr.co.sysavan.bbsworld.domain

enum class DownloadItemStatus {
    READY,
    PAUSE,
    PROGRESS,
    ERROR,
    UNAVAILABLE,
    COMPLETED
}
