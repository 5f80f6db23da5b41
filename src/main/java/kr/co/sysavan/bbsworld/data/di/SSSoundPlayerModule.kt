package kr.co.sysavan.bbsworld.data.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer

/**
 * One sound player for the whole app, so every screen starts and stops the same background music.
 */
@Module
@InstallIn(SingletonComponent::class)
object SSSoundPlayerModule {

    @Provides
    @Singleton
    fun provideSSSoundPlayer(
        @ApplicationContext context: Context,
        dataStoreRepository: DataStoreRepository
    ): SSSoundPlayer = SSSoundPlayer(context, dataStoreRepository)
}
