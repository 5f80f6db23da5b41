/*
 * Room table row for a downloaded video: its serialized info, URL, locale, resume position, status
 * and timestamps.
 */
package kr.co.sysavan.bbsworld.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The status column holds an enum ordinal, so reordering DownloadStatus constants would change the
 * meaning of rows already stored.
 */
@Entity(tableName = "video_download")
data class VideoDownload(
    @PrimaryKey val id: Int,
    val info: String,
    val url: String,
    @ColumnInfo(name = "content_locale") val contentLocale: String,
    @ColumnInfo(name = "play_position") val playPosition: Long,
    @ColumnInfo(name = "play_at") val playAt: String,
    @ColumnInfo(name = "download_status") val downloadStatus: Int, // DownloadStatus ordinal
    @ColumnInfo(name = "update_at") val updateAt: String
)
