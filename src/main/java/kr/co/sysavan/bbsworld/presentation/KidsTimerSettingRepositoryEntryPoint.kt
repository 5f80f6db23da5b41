package kr.co.sysavan.bbsworld.presentation

import kr.co.sysavan.bbsworld.domain.repository.local.KidsTimerSettingRepository

/**
 * Exposes the kids timer setting repository to whoever holds this interface.
 */
interface KidsTimerSettingRepositoryEntryPoint {
    fun getKidsTimerSettingRepository(): KidsTimerSettingRepository
}
