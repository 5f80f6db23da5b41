/*
 * Builds SSFileDownloadUseCase for Dagger by passing the SSFileDownloader from a single provider
 * to the use case constructor, producing a new use case on each get(). SSDownloadManager_Factory
 * draws on the same SSFileDownloader type, so whether the two share one downloader depends on how
 * that provider is scoped.
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.downloader.SSFileDownloader;

public final class SSFileDownloadUseCase_Factory implements Factory<SSFileDownloadUseCase> {
  private final Provider<SSFileDownloader> downloaderProvider;

  public SSFileDownloadUseCase_Factory(Provider<SSFileDownloader> downloaderProvider) {
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public SSFileDownloadUseCase get() {
    // The downloader is requested again on every call rather than cached in this factory.
    return newInstance(downloaderProvider.get());
  }

  public static SSFileDownloadUseCase_Factory create(
      javax.inject.Provider<SSFileDownloader> downloaderProvider) {
    return new SSFileDownloadUseCase_Factory(Providers.asDaggerProvider(downloaderProvider));
  }

  public static SSFileDownloadUseCase_Factory create(
      Provider<SSFileDownloader> downloaderProvider) {
    return new SSFileDownloadUseCase_Factory(downloaderProvider);
  }

  public static SSFileDownloadUseCase newInstance(SSFileDownloader downloader) {
    return new SSFileDownloadUseCase(downloader);
  }
}
