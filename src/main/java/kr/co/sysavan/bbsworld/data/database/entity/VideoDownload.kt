package kr.co.sysavan.bbsworld.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * downloadStatus holds an enum ordinal, so reordering DownloadStatus changes stored meaning.
 */
@Entity
data class VideoDownload(
    @PrimaryKey val id: Int,
    val info: String,
    val url: String,
    val contentLocale: String,
    val playPosition: Long,
    val playAt: String,
    val downloadStatus: Int, // DownloadStatus ordinal
    val updateAt: String
)
