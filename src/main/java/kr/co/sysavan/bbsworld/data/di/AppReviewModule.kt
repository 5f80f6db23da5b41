/*
 * Lets Hilt supply AppReview anywhere in the singleton component, built from the application
 * context and the DataStoreRepository.
 */
package kr.co.sysavan.bbsworld.data.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kr.co.sysavan.bbsworld.domain.appreview.AppReview
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository

@Module
@InstallIn(SingletonComponent::class)
object AppReviewModule {

    /**
     * There is no scope annotation, so each injection creates a new AppReview.
     */
    @Provides
    fun provideAppReview(
        @ApplicationContext context: Context,
        dataStoreRepository: DataStoreRepository
    ): AppReview = AppReview(context, dataStoreRepository)
}
