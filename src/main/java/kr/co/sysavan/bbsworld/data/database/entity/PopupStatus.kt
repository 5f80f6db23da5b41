/*
 * Room table row that records how many times the popup identified by id has been shown.
 */
package kr.co.sysavan.bbsworld.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "popup_status")
data class PopupStatus(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "expose_count") val exposeCount: Int
)
