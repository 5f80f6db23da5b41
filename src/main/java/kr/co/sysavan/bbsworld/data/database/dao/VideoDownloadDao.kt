package kr.co.sysavan.bbsworld.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kr.co.sysavan.bbsworld.data.database.entity.VideoDownload

@Dao
interface VideoDownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownload(videoDownload: VideoDownload): Long

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM videoDownload WHERE id = :id")
    fun selectDownload(id: Int): VideoDownload?

    @Query("SELECT * FROM videoDownload WHERE id = :id")
    fun selectDownloaded(id: Int): VideoDownload?

    @Query("SELECT * FROM videoDownload WHERE downloadStatus = 1 or downloadStatus = 2")
    fun selectAllDownload(): List<VideoDownload>

    /**
     * Returns the number of rows changed, which is 0 when the id is absent. updatedAt is stored as
     * text.
     */
    @Query("UPDATE videoDownload SET downloadStatus = :downloadStatus, updatedAt = :updateAt WHERE id = :id")
    fun updateDownloadStatus(id: Int, downloadStatus: Int, updateAt: String): Int

    /**
     * playAt is stored as text alongside the playback position.
     */
    @Query("UPDATE videoDownload SET playPosition = :playPosition, playAt = :playAt WHERE id = :id")
    fun updatePlayStatus(id: Int, playPosition: Long, playAt: String): Int

    @Query("UPDATE videoDownload SET downloadedPath = :info WHERE id = :id")
    fun updateDownloadInfo(id: Int, info: String): Int

    /**
     * Returns the number of rows removed.
     */
    @Query("DELETE FROM videoDownload WHERE id = :id")
    fun deleteDownload(id: Int): Int

    @Query("DELETE FROM videoDownload")
    fun deleteAllDownload(): Int
}
