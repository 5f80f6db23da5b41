/*
 * The Room table initial_download has one row per string id, holding a url, a local path and a
 * Long content length.
 */
package kr.co.sysavan.bbsworld.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "initial_download")
data class InitialDownload(
    @PrimaryKey val id: String,
    val url: String,
    @ColumnInfo(name = "local_path") val localPath: String,
    @ColumnInfo(name = "content_length") val contentLength: Long
)
