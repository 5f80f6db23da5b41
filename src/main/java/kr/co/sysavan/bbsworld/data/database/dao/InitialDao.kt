package kr.co.sysavan.bbsworld.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kr.co.sysavan.bbsworld.data.database.entity.Initial

@Dao
interface InitialDao {
    /**
     * REPLACE overwrites the row that has the same id and returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInitial(initial: Initial): Long

    /**
     * Reads only the row with the highest id, so one Initial row is expected.
     */
    @Query("SELECT * FROM initial ORDER BY id DESC LIMIT 1")
    fun selectInitial(): Initial
}
