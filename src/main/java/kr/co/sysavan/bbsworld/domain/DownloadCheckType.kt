/*
 * Three download check states: none, select, or already downloaded.
 */
package kr.co.sysavan.bbsworld.domain

enum class DownloadCheckType {
    NONE,
    SELECT,
    DOWNLOADED
}
