/*
 * Stores and reads the kids timer setting through the database's kids timer setting DAO,
 * converting between the domain model and the DAO's type with KidsTimerSettingMapper. The two
 * one-shot calls run the DAO on the IO dispatcher and return a single result, while the Flow call
 * maps each emitted value so observers receive domain objects.
 */
package kr.co.sysavan.bbsworld.data.repository.local

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kr.co.sysavan.bbsworld.data.database.SSDatabase
import kr.co.sysavan.bbsworld.data.database.mapper.KidsTimerSettingMapper
import kr.co.sysavan.bbsworld.domain.model.local.kidstimersetting.KidsTimerSetting
import kr.co.sysavan.bbsworld.domain.repository.local.KidsTimerSettingRepository

class KidsTimerSettingRepositoryImpl @Inject constructor(
    val database: SSDatabase,
    private val dispatcher: CoroutineDispatcher
): KidsTimerSettingRepository {
    /**
     * Converts the domain setting to the DAO form before inserting, then hands back the Long the
     * DAO returns.
     */
    override suspend fun insertKidsTimerSetting(kidsTimerSetting: KidsTimerSetting): Long {
        return coroutineScope {
            withContext(
                Dispatchers.IO
            ) {
                return@withContext database.kidsTimerSettingDao().insertKidsTimerSetting(
                    KidsTimerSettingMapper.convertDao(kidsTimerSetting))
            }
        }
    }

    /**
     * Reads one setting on the IO dispatcher and converts it to the domain model before returning.
     */
    override suspend fun selectKidsTimerSetting(): KidsTimerSetting {
        return coroutineScope {
            withContext(
                Dispatchers.IO
            ) {
                return@withContext KidsTimerSettingMapper.convertLocal(
                    database.kidsTimerSettingDao().selectKidsTimerSetting()
                )
            }
        }
    }

    override suspend fun selectLatestKidsTimerSetting(): Flow<KidsTimerSetting> {
        // No dispatcher switch here: map runs lazily for each emission, in the collector's
        // context.
        return database.kidsTimerSettingDao().selectLatestKidsTimerSetting().map {
            KidsTimerSettingMapper.convertLocal(it)
        }
    }
}
