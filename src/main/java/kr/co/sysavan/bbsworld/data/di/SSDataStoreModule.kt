/*
 * Gives Hilt one DataStoreRepository for the app, backed by the Preferences DataStore built from
 * the application Context.
 */
package kr.co.sysavan.bbsworld.data.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kr.co.sysavan.bbsworld.data.datastore.DataStoreRepositoryImpl
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository

@Module
@InstallIn(SingletonComponent::class)
object SSDataStoreModule {

    @Provides
    @Singleton
    fun provideDataStore(
        @ApplicationContext context: Context
    ): DataStoreRepository {
        return DataStoreRepositoryImpl(context)
    }
}
