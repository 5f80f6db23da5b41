/*
 * Creates SSDownloadManager objects for Dagger from a Context, a DownloadRepository and an
 * SSFileDownloader, each drawn from its own provider. The constructor keeps the three providers,
 * get() reads all three and forwards them to newInstance, and newInstance calls the
 * SSDownloadManager constructor, so each get() builds a new manager. The two create overloads
 * differ only in whether the providers must first be wrapped as Dagger providers.
 */
package kr.co.sysavan.bbsworld.domain.downloader;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.local.DownloadRepository;

public final class SSDownloadManager_Factory implements Factory<SSDownloadManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DownloadRepository> downloadRepositoryProvider;

  private final Provider<SSFileDownloader> downloaderProvider;

  public SSDownloadManager_Factory(Provider<Context> contextProvider,
      Provider<DownloadRepository> downloadRepositoryProvider,
      Provider<SSFileDownloader> downloaderProvider) {
    this.contextProvider = contextProvider;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public SSDownloadManager get() {
    // Arguments are fetched in constructor order: context, then repository, then downloader. The
    // provider calls happen anew on each get().
    return newInstance(contextProvider.get(), downloadRepositoryProvider.get(), downloaderProvider.get());
  }

  public static SSDownloadManager_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<DownloadRepository> downloadRepositoryProvider,
      javax.inject.Provider<SSFileDownloader> downloaderProvider) {
    return new SSDownloadManager_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(downloadRepositoryProvider), Providers.asDaggerProvider(downloaderProvider));
  }

  public static SSDownloadManager_Factory create(Provider<Context> contextProvider,
      Provider<DownloadRepository> downloadRepositoryProvider,
      Provider<SSFileDownloader> downloaderProvider) {
    return new SSDownloadManager_Factory(contextProvider, downloadRepositoryProvider, downloaderProvider);
  }

  /**
   * Static and provider-free, so a caller that already holds the three dependencies can build a
   * manager directly, using the same parameter order as the constructor.
   */
  public static SSDownloadManager newInstance(Context context,
      DownloadRepository downloadRepository, SSFileDownloader downloader) {
    return new SSDownloadManager(context, downloadRepository, downloader);
  }
}
