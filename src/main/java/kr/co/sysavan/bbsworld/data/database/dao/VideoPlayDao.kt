/*
 * Room access to video_play: insert or replace a row by id, fetch one by id (null when absent), or
 * list every row.
 */
package kr.co.sysavan.bbsworld.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kr.co.sysavan.bbsworld.data.database.entity.VideoPlay

@Dao
interface VideoPlayDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertVideoPlay(videoPlay: VideoPlay): Long

    @Query("SELECT * FROM video_play where id = :id limit 1")
    fun selectVideoPlay(id: Int): VideoPlay?

    @Query("SELECT * FROM video_play")
    fun selectAllVideoPlay(): List<VideoPlay>
}
