/*
 * Binds SSFileDownloader to SSFileDownloaderImpl, built on an APIService from the Retrofit setup.
 */
package kr.co.sysavan.bbsworld.data.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kr.co.sysavan.bbsworld.data.downloader.SSFileDownloaderImpl
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.domain.downloader.SSFileDownloader

@Module
@InstallIn(SingletonComponent::class)
object SSDownloaderModule {

	/**
	 * Unscoped, so each injection gets a new downloader with its own APIService.
	 */
	@Provides
	fun provideSSFileDownloader(
		service: APIService
	): SSFileDownloader {
		return SSFileDownloaderImpl(service)
	}
}
