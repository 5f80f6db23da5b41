/*
 * Defines the initial table, which holds a set of media locations: splash videos in landscape and
 * portrait, a player intro video, and a subscription ad video and images.
 */
package kr.co.sysavan.bbsworld.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id is not generated, so callers choose it. The empty-string defaultValue shapes only the SQL
 * column, as for rows filled by a migration; the constructor still needs every value.
 */
@Entity(tableName = "initial")
data class Initial(
    @PrimaryKey val id: Int,
    @ColumnInfo(name = "splash_intro_video_landscape", defaultValue = "") val splashIntroVideoLandscape: String,
    @ColumnInfo(name = "splash_intro_video_portrait", defaultValue = "") val splashIntroVideoPortrait: String,
    @ColumnInfo(name = "splash_main_video_landscape", defaultValue = "") val splashMainVideoLandscape: String,
    @ColumnInfo(name = "splash_main_video_portrait", defaultValue = "") val splashMainVideoPortrait: String,
    @ColumnInfo(name = "player_intro_video", defaultValue = "") val playerIntroVideo: String,
    @ColumnInfo(name = "subscription_ad_video", defaultValue = "") val subscriptionAdVideo: String,
    @ColumnInfo(name = "subscription_ad_image_landscape", defaultValue = "") val subscriptionAdImageLandscape: String,
    @ColumnInfo(name = "subscription_ad_image_portrait", defaultValue = "") val subscriptionAdImagePortrait: String,
)
