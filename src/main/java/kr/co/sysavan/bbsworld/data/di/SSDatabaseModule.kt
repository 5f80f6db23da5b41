/*
 * Provides the Room database as a singleton and builds each local repository on top of it, also as
 * singletons, so every injection shares the same database and repository instances. Two
 * repositories also receive the IO-qualified CoroutineDispatcher.
 */
package kr.co.sysavan.bbsworld.data.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kr.co.sysavan.bbsworld.data.database.SSDatabase
import kr.co.sysavan.bbsworld.data.repository.local.DownloadRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.local.InitialRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.local.KidsTimerSettingRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.local.PopupStatusRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.local.VideoPlayRepositoryImpl
import kr.co.sysavan.bbsworld.domain.repository.local.DownloadRepository
import kr.co.sysavan.bbsworld.domain.repository.local.InitialRepository
import kr.co.sysavan.bbsworld.domain.repository.local.KidsTimerSettingRepository
import kr.co.sysavan.bbsworld.domain.repository.local.PopupStatusRepository
import kr.co.sysavan.bbsworld.domain.repository.local.VideoPlayRepository

@Module
@InstallIn(SingletonComponent::class)
object SSDatabaseModule {

	/**
	 * File name Room uses in the app's database directory; changing it would open a different,
	 * empty database.
	 */
	private const val DATABASE_NAME = "bbsworld_database"

	@Provides
	@Singleton
	fun provideDatabase(
		@ApplicationContext context: Context
	): SSDatabase {
		// Room opens the file lazily, on first database access rather than at this call.
		return Room.databaseBuilder(
			context,
			SSDatabase::class.java,
			DATABASE_NAME
		).build()
	}

	/**
	 * This is the local InitialRepository; the remote interface of the same simple name is bound
	 * in SSApiModule.
	 */
	@Provides
	@Singleton
	fun provideInitialRepository(
		database: SSDatabase,
		@IoDispatcher
		ioDispatcher: CoroutineDispatcher
	): InitialRepository {
		return InitialRepositoryImpl(database, ioDispatcher)
	}

	/**
	 * Takes only the database, with no dispatcher, unlike the initial and kids-timer repositories.
	 */
	@Provides
	@Singleton
	fun provideDownloadRepository(
		database: SSDatabase
	): DownloadRepository {
		return DownloadRepositoryImpl(database)
	}

	@Provides
	@Singleton
	fun provideVideoPlayRepository(
		database: SSDatabase
	): VideoPlayRepository {
		return VideoPlayRepositoryImpl(database)
	}

	@Provides
	@Singleton
	fun providePopupStatusRepository(
		database: SSDatabase
	): PopupStatusRepository {
		return PopupStatusRepositoryImpl(database)
	}

	@Provides
	@Singleton
	fun provideKidsTimerSettingRepository(
		database: SSDatabase,
		@IoDispatcher
		ioDispatcher: CoroutineDispatcher
	): KidsTimerSettingRepository {
		return KidsTimerSettingRepositoryImpl(database, ioDispatcher)
	}
}
