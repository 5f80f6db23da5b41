package kr.co.sysavan.bbsworld.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kr.co.sysavan.bbsworld.data.database.entity.InitialDownload

@Dao
interface InitialDownloadDao {
    /**
     * Re-inserting an existing id replaces the whole row, including localPath and contentLength.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownload(download: InitialDownload): Long

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM initialDownload WHERE id = :id")
    fun selectDownload(id: String): InitialDownload?

    @Query("SELECT * FROM initialDownload")
    fun selectAllDownload(): List<InitialDownload>

    /**
     * Changes only contentLength. It does nothing if the id is absent.
     */
    @Query("UPDATE initialDownload SET contentLength = :contentLength WHERE id = :id")
    fun updateDownloadContentLength(id: String, contentLength: Long)
}
