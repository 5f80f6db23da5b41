/*
 * Room table row that keeps the last playback position and update time of a video by id.
 */
package kr.co.sysavan.bbsworld.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "video_play")
data class VideoPlay(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "play_position") val playPosition: Long,
    @ColumnInfo(name = "update_at") val updateAt: String
)
