/*
 * Hilt module, installed in the ViewModel component, that builds an SSWorkManager from the
 * application context.
 */
package kr.co.sysavan.bbsworld.domain.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager

/**
 * Workmanager를 사용하기 위한 Module
 */
@Module
@InstallIn(ViewModelComponent::class)
object SSWorkManagerModule {

    /**
     * Unscoped, so each request within the component creates a fresh SSWorkManager; the
     * application context outlives any ViewModel.
     */
    @Provides
    fun provideSSWorkManager(@ApplicationContext context: Context): SSWorkManager {
        return SSWorkManager(context)
    }

}
