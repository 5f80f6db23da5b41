/*
 * Builds IntroViewModel instances from three stored providers: the initialize use case, the work
 * manager and the download manager. The providers are only stored at construction and are called
 * on each get(), so every get() yields a new view model built by newInstance. The javax.inject
 * create overload wraps each provider with Providers.asDaggerProvider first, and the
 * dagger.internal overload stores them as given.
 */
package kr.co.sysavan.bbsworld.presentation.ui.intro;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager;
import kr.co.sysavan.bbsworld.domain.usecase.InitializeUseCase;
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager;

public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  private final Provider<InitializeUseCase> initializeUseCaseProvider;

  private final Provider<SSWorkManager> workManagerProvider;

  private final Provider<SSDownloadManager> downloadManagerProvider;

  public IntroViewModel_Factory(Provider<InitializeUseCase> initializeUseCaseProvider,
      Provider<SSWorkManager> workManagerProvider,
      Provider<SSDownloadManager> downloadManagerProvider) {
    this.initializeUseCaseProvider = initializeUseCaseProvider;
    this.workManagerProvider = workManagerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
  }

  @Override
  public IntroViewModel get() {
    // Providers are called left to right in constructor order. A failure in any one of them stops
    // the call before IntroViewModel is created.
    return newInstance(initializeUseCaseProvider.get(), workManagerProvider.get(), downloadManagerProvider.get());
  }

  public static IntroViewModel_Factory create(
      javax.inject.Provider<InitializeUseCase> initializeUseCaseProvider,
      javax.inject.Provider<SSWorkManager> workManagerProvider,
      javax.inject.Provider<SSDownloadManager> downloadManagerProvider) {
    return new IntroViewModel_Factory(Providers.asDaggerProvider(initializeUseCaseProvider), Providers.asDaggerProvider(workManagerProvider), Providers.asDaggerProvider(downloadManagerProvider));
  }

  public static IntroViewModel_Factory create(
      Provider<InitializeUseCase> initializeUseCaseProvider,
      Provider<SSWorkManager> workManagerProvider,
      Provider<SSDownloadManager> downloadManagerProvider) {
    return new IntroViewModel_Factory(initializeUseCaseProvider, workManagerProvider, downloadManagerProvider);
  }

  /**
   * Direct construction path, shared with get(), for when all three dependencies are already
   * resolved.
   */
  public static IntroViewModel newInstance(InitializeUseCase initializeUseCase,
      SSWorkManager workManager, SSDownloadManager downloadManager) {
    return new IntroViewModel(initializeUseCase, workManager, downloadManager);
  }
}
