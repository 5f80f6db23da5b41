package kr.co.sysavan.bbsworld.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by a string id. contentLength can be changed later without rewriting the row.
 */
@Entity(tableName = "initialDownload")
data class InitialDownload(
    @PrimaryKey val id: String,
    val url: String,
    val localPath: String,
    val contentLength: Long
)
