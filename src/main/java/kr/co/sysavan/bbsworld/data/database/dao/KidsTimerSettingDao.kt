package kr.co.sysavan.bbsworld.data.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.data.database.entity.KidsTimerSetting

@Dao
interface KidsTimerSettingDao {
    /**
     * Writers must use id 1 or the selects below will not see the row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertKidsTimerSetting(kidsTimerSetting: KidsTimerSetting): Long

    /**
     * The setting is kept as a single row fixed at id 1; null when it has not been saved yet.
     */
    @Query("SELECT * FROM kidsTimerSetting WHERE id = 1")
    fun selectKidsTimerSetting(): KidsTimerSetting?

    @Query("SELECT * FROM kidsTimerSetting WHERE id = 1")
    fun selectLatestKidsTimerSetting(): Flow<KidsTimerSetting?>
}
