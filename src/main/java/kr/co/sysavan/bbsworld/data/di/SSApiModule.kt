/*
 * Binds each remote repository interface to its implementation for Hilt, each built from
 * SSMembershipConfig and an APIService, with some also given the application Context. Because
 * neither these providers nor the Retrofit one are scoped, each repository injection creates its
 * own APIService proxy from a newly built Retrofit.
 */
package kr.co.sysavan.bbsworld.data.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.data.repository.remote.ContentGroupDetailRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.remote.ContentGroupListRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.remote.GameRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.remote.HomeContainerRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.remote.InitialRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.remote.LikeRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.remote.ParentBoardRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.remote.PopupRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.remote.SearchRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.remote.UserContentGroupDetailRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.remote.UserMeRepositoryImpl
import kr.co.sysavan.bbsworld.data.repository.remote.VideoRepositoryImpl
import kr.co.sysavan.bbsworld.domain.repository.remote.ContentGroupDetailRepository
import kr.co.sysavan.bbsworld.domain.repository.remote.ContentGroupListRepository
import kr.co.sysavan.bbsworld.domain.repository.remote.GameRepository
import kr.co.sysavan.bbsworld.domain.repository.remote.HomeContainerRepository
import kr.co.sysavan.bbsworld.domain.repository.remote.InitialRepository
import kr.co.sysavan.bbsworld.domain.repository.remote.LikeRepository
import kr.co.sysavan.bbsworld.domain.repository.remote.ParentBoardRepository
import kr.co.sysavan.bbsworld.domain.repository.remote.PopupRepository
import kr.co.sysavan.bbsworld.domain.repository.remote.SearchRepository
import kr.co.sysavan.bbsworld.domain.repository.remote.UserContentGroupDetailRepository
import kr.co.sysavan.bbsworld.domain.repository.remote.UserMeRepository
import kr.co.sysavan.bbsworld.domain.repository.remote.VideoRepository
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object SSApiModule {

	/**
	 * retrofit.create returns a proxy that implements APIService's annotated methods against this
	 * Retrofit's base URL and converters.
	 */
	@Provides
	fun provideAPIService(
		retrofit: Retrofit
	): APIService {
		return retrofit.create(APIService::class.java)
	}

	/**
	 * Returns the remote InitialRepository; the local interface with the same simple name comes
	 * from SSDatabaseModule under a different package, so Dagger keeps the two keys apart.
	 */
	@Provides
	fun provideInitialRepository(
		config: SSMembershipConfig,
		service: APIService
	): InitialRepository {
		return InitialRepositoryImpl(config, service)
	}

	/**
	 * Needs no Context, unlike most providers here; only config and service are passed.
	 */
	@Provides
	fun provideUserMeRepository(
		config: SSMembershipConfig,
		service: APIService
	): UserMeRepository {
		return UserMeRepositoryImpl(config, service)
	}

	@Provides
	fun provideHomeContainerRepository(
		@ApplicationContext context: Context,
		config: SSMembershipConfig,
		service: APIService
	): HomeContainerRepository {
		return HomeContainerRepositoryImpl(context, config, service)
	}

	/**
	 * Dagger keys on the return type, so this binds ContentGroupListRepository regardless of the
	 * method's shorter name.
	 */
	@Provides
	fun provideContentGroupRepository(
		@ApplicationContext context: Context,
		config: SSMembershipConfig,
		service: APIService
	): ContentGroupListRepository {
		return ContentGroupListRepositoryImpl(context, config, service)
	}

	/**
	 * Same three-argument shape as the list repository: context, config, then service.
	 */
	@Provides
	fun provideContentGroupDetailRepository(
		@ApplicationContext context: Context,
		config: SSMembershipConfig,
		service: APIService
	): ContentGroupDetailRepository {
		return ContentGroupDetailRepositoryImpl(context, config, service)
	}

	/**
	 * Built without a Context, from config and service only.
	 */
	@Provides
	fun provideLikeRepository(
		config: SSMembershipConfig,
		service: APIService
	): LikeRepository {
		return LikeRepositoryImpl(config, service)
	}

	/**
	 * Each request for VideoRepository constructs a new VideoRepositoryImpl.
	 */
	@Provides
	fun provideVideoRepository(
		@ApplicationContext context: Context,
		config: SSMembershipConfig,
		service: APIService
	): VideoRepository {
		return VideoRepositoryImpl(context, config, service)
	}

	/**
	 * Built from context, config and service, in the order the constructor takes them.
	 */
	@Provides
	fun provideGameRepository(
		@ApplicationContext context: Context,
		config: SSMembershipConfig,
		service: APIService
	): GameRepository {
		return GameRepositoryImpl(context, config, service)
	}

	/**
	 * Binds UserContentGroupDetailRepository to its implementation, again with the application
	 * Context.
	 */
	@Provides
	fun provideUserContentGroupDetailRepository(
		@ApplicationContext context: Context,
		config: SSMembershipConfig,
		service: APIService
	): UserContentGroupDetailRepository {
		return UserContentGroupDetailRepositoryImpl(context, config, service)
	}

	/**
	 * Unscoped like the rest, so any state held in the implementation is not shared between
	 * injection sites.
	 */
	@Provides
	fun provideSearchRepository(
		@ApplicationContext context: Context,
		config: SSMembershipConfig,
		service: APIService
	): SearchRepository {
		return SearchRepositoryImpl(context, config, service)
	}

	/**
	 * One of four providers here that pass no Context.
	 */
	@Provides
	fun provideParentBoardRepository(
		config: SSMembershipConfig,
		service: APIService
	): ParentBoardRepository {
		return ParentBoardRepositoryImpl(config, service)
	}

	/**
	 * Takes a Context like the majority; eight of the twelve repositories here receive it.
	 */
	@Provides
	fun providePopupRepository(
		@ApplicationContext context: Context,
		config: SSMembershipConfig,
		service: APIService
	): PopupRepository {
		return PopupRepositoryImpl(context, config, service)
	}
}
