package kr.co.sysavan.bbsworld.domain.repository.local

import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.local.kidstimersetting.KidsTimerSetting

/**
 * selectKidsTimerSetting gives one non-null value, while selectLatestKidsTimerSetting returns a
 * Flow whose items may be null.
 */
interface KidsTimerSettingRepository {
    /**
     * Kids Timer Setting Insert
     *
     * @param kidsTimerSetting
     */
    suspend fun insertKidsTimerSetting(kidsTimerSetting: KidsTimerSetting): Long

    /**
     * Kids Timer Setting Select
     *
     */
    suspend fun selectKidsTimerSetting(): KidsTimerSetting

    /**
     * kids timer setting table 최근 저장된 kids timer setting 구독
     */
    suspend fun selectLatestKidsTimerSetting() : Flow<KidsTimerSetting?>
}
