/*
 * Hilt module, installed in the singleton component, that builds an SSNetworkChecker from the
 * application context.
 */
package kr.co.sysavan.bbsworld.domain.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kr.co.sysavan.bbsworld.domain.networkchecker.SSNetworkChecker

/**
 * 네트워크 모듈
 * 네트워크 연결상태를 체크합니다.
 */
@Module
@InstallIn(SingletonComponent::class)
object SSNetWorkCheckerModule {
    /**
     * Without a scope annotation, each injection point receives a new SSNetworkChecker, though all
     * of them share one application context.
     */
    @Provides
    fun provideSSNetworkChecker(@ApplicationContext context: Context): SSNetworkChecker {
        return SSNetworkChecker(context)
    }
}
