/*
 * Room table row holding one kids-timer setting: a usage time plus start and end times, all stored
 * as Long.
 */
package kr.co.sysavan.bbsworld.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "kidstimer_setting")
data class KidsTimerSetting(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "usage_time") val usageTime: Long,
    @ColumnInfo(name = "usage_start_time") val usageStartTime: Long,
    @ColumnInfo(name = "usage_end_time") val usageEndTime: Long
)
