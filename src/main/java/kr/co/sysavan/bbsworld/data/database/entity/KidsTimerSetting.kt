package kr.co.sysavan.bbsworld.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row holding usage time plus its start and end times.
 */
@Entity
data class KidsTimerSetting(
    @PrimaryKey val id: Int,
    val usageTime: Long,
    val usageStartTime: Long,
    val usageEndTime: Long
)
