/*
 * Hilt entry point in the singleton component: code that Hilt does not inject can get the app-wide
 * KidsTimerSettingRepository through it with EntryPointAccessors.
 */
package kr.co.sysavan.bbsworld.presentation

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kr.co.sysavan.bbsworld.domain.repository.local.KidsTimerSettingRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface KidsTimerSettingRepositoryEntryPoint {
    fun getKidsTimerSettingRepository(): KidsTimerSettingRepository
}
