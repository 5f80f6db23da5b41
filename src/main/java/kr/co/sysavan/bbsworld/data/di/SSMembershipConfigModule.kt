/*
 * Registers a Hilt provider in the application-wide singleton component, so every injection point
 * shares one SSMembershipConfig built from the application context.
 */
package kr.co.sysavan.bbsworld.data.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig

@Module
@InstallIn(SingletonComponent::class)
object SSMembershipConfigModule {
    @Provides
    @Singleton
    fun providesSSMembershipConfig(@ApplicationContext context: Context): SSMembershipConfig {
        return SSMembershipConfig(context)
    }
}
