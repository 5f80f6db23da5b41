/*
 * Room access to popup_status rows, keyed by an integer id: save or replace one, fetch one, or
 * list those shown at least a given number of times.
 */
package kr.co.sysavan.bbsworld.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kr.co.sysavan.bbsworld.data.database.entity.PopupStatus

@Dao
interface PopupStatusDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPopupEvent(popupStatus: PopupStatus): Long

    /**
     * Null when no row has that id.
     */
    @Query("SELECT * FROM popup_status where id = :id")
    fun selectPopupEvent(id: Int): PopupStatus?

    /**
     * Matches rows whose expose_count is at least exposeCount, which defaults to 2.
     */
    @Query("SELECT * FROM popup_status where expose_count >= :exposeCount")
    fun selectAllPopupEvent(exposeCount: Int = 2): List<PopupStatus>
}
