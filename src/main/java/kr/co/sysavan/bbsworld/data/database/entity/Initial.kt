package kr.co.sysavan.bbsworld.data.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Read back with LIMIT 1, so inserting with a constant id keeps one current row.
 */
@Entity(tableName = "initial")
data class Initial(
    @PrimaryKey val id: Int,
    val splashIntroVideoLandscape: String,
    val splashIntroVideoPortrait: String,
    val splashMainVideoLandscape: String,
    val splashMainVideoPortrait: String,
    val playerIntroVideo: String,
    val subscriptionAdVideo: String,
    val subscriptionAdImageLandscape: String,
    val subscriptionAdImagePortrait: String,
)
