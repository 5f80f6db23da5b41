/*
 * Room access to the initial_download table, keyed by a string id: insert or replace a record,
 * look one up, list all, update its length, or delete it.
 */
package kr.co.sysavan.bbsworld.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kr.co.sysavan.bbsworld.data.database.entity.InitialDownload

@Dao
interface InitialDownloadDao {
    /**
     * REPLACE swaps out any row with the same id, so re-inserting refreshes url, local path and
     * length together.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownload(download: InitialDownload): Long

    @Query("SELECT * FROM initial_download where id = :id limit 1")
    fun selectDownload(id: String): InitialDownload?

    @Query("SELECT * FROM initial_download")
    fun selectAllDownload(): List<InitialDownload>

    @Query("Update initial_download set content_length = :contentLength where id = :id")
    fun updateDownloadContentLength(id: String, contentLength: Long)

    /**
     * Returns the number of rows removed, which is 0 when the id is absent.
     */
    @Query("DELETE FROM initial_download where id = :id")
    fun deleteDownload(id: String): Int
}
