package kr.co.sysavan.bbsworld.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kr.co.sysavan.bbsworld.data.database.entity.VideoDownload

@Dao
interface VideoDownloadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownload(videoDownload: VideoDownload): Long

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM video_download where id = :id limit 1")
    fun selectDownload(id: Int): VideoDownload?

    @Query("SELECT * FROM video_download where id = :id limit 1")
    fun selectDownloaded(id: Int): VideoDownload?

    @Query("SELECT * FROM video_download order by download_status asc, update_at desc limit 300")
    fun selectAllDownload(): List<VideoDownload>

    /**
     * Returns the number of rows changed, which is 0 when the id is absent. update_at is stored as
     * text.
     */
    @Query("Update video_download set download_status = :downloadStatus, update_at = :updateAt where id = :id")
    fun updateDownloadStatus(id: Int, downloadStatus: Int, updateAt: String): Int

    /**
     * playAt is stored as text alongside the playback position.
     */
    @Query("Update video_download set play_position = :playPosition, play_at = :playAt where id = :id")
    fun updatePlayStatus(id: Int, playPosition: Long, playAt: String): Int

    @Query("Update video_download set info = :info where id = :id")
    fun updateDownloadInfo(id: Int, info: String): Int

    /**
     * Writes every column of the row with the entity's id and returns 1, or 0 when the id is absent.
     */
    @Update
    fun updateDownload(videoDownload: VideoDownload): Int

    /**
     * Records a downloaded file's path in url. Returns the number of rows changed.
     */
    @Query("Update video_download set url = :localPath where id = :id")
    fun updateDownloadLocalPath(id: Int, localPath: String): Int

    /**
     * Returns the number of rows removed.
     */
    @Query("DELETE FROM video_download where id = :id")
    fun deleteDownload(id: Int): Int

    @Query("DELETE FROM video_download")
    fun deleteAllDownload(): Int
}
