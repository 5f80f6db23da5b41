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
     * The selects below read only the row with the highest id, so writers keep to one id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertKidsTimerSetting(kidsTimerSetting: KidsTimerSetting): Long

    /**
     * The setting is kept as a single row; null when it has not been saved yet.
     */
    @Query("SELECT * FROM kidstimer_setting ORDER BY id DESC LIMIT 1")
    fun selectKidsTimerSetting(): KidsTimerSetting?

    @Query("SELECT * FROM kidstimer_setting ORDER BY id DESC LIMIT 1")
    fun selectLatestKidsTimerSetting(): Flow<KidsTimerSetting?>
}
