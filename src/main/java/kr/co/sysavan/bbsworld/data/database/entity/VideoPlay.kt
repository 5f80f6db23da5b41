package kr.co.sysavan.bbsworld.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row keeping a play position and update time per id.
 */
@Entity
data class VideoPlay(
    @PrimaryKey val id: Int,
    val playPosition: Long,
    val updateAt: String
)
