/*
 * Wraps the local kids timer setting repository so that each insert or select runs on the IO
 * dispatcher, which lets callers invoke it from the main thread. Each return type is inferred from
 * the matching repository method.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import kr.co.sysavan.bbsworld.domain.model.local.kidstimersetting.KidsTimerSetting
import kr.co.sysavan.bbsworld.domain.repository.local.KidsTimerSettingRepository

class KidsTimerSettingUseCase @Inject constructor(
    private val localRepository: KidsTimerSettingRepository
) {

    suspend fun insertKidsTimerSetting(kidsTimerSetting: KidsTimerSetting) =
        coroutineScope {
            // withContext suspends the caller until the repository call finishes on an IO thread,
            // then hands its result back unchanged.
            withContext(Dispatchers.IO) {
                return@withContext localRepository.insertKidsTimerSetting(kidsTimerSetting)
            }
        }

    suspend fun selectKidsTimerSetting() = coroutineScope {
        withContext(Dispatchers.IO) {
            return@withContext localRepository.selectKidsTimerSetting()
        }
    }

    /**
     * The repository decides which stored setting counts as the latest one.
     */
    suspend fun selectLatestKidsTimerSetting() = coroutineScope {
        withContext(Dispatchers.IO) {
            return@withContext localRepository.selectLatestKidsTimerSetting()
        }
    }
}
