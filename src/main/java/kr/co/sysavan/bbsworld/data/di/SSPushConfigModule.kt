/*
 * Registers a Hilt provider in the singleton component, so every injection of SSPushSettings
 * receives the same instance, built from the application context.
 */
package kr.co.sysavan.bbsworld.data.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kr.co.sysavan.bbsworld.data.preference.SSPushSettings

@Module
@InstallIn(SingletonComponent::class)
object SSPushConfigModule {
    @Provides
    @Singleton
    fun providesSSPushConfig(@ApplicationContext context: Context): SSPushSettings {
        return SSPushSettings(context)
    }
}
