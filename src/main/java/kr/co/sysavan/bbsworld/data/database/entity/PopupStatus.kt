package kr.co.sysavan.bbsworld.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row keeping an expose count for each id.
 */
@Entity
data class PopupStatus(
    @PrimaryKey val id: Int,
    val exposeCount: Int
)
