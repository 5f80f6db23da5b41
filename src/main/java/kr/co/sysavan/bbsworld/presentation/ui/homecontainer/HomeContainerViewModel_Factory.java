/*
 * Builds HomeContainerViewModel instances from nine stored providers, one per constructor
 * argument. The constructor only stores the providers. Nothing is resolved until get() runs, which
 * pulls one value from each provider and passes them to newInstance, so every get() call yields a
 * new view model. The two create overloads differ only in the provider type they accept:
 * javax.inject providers are first wrapped with Providers.asDaggerProvider, while dagger.internal
 * providers are stored unchanged.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.domain.appreview.AppReview;
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository;
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager;
import kr.co.sysavan.bbsworld.domain.networkchecker.SSNetworkChecker;
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer;
import kr.co.sysavan.bbsworld.domain.usecase.HomeContainerUseCase;
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase;
import kr.co.sysavan.bbsworld.domain.usecase.PopupUseCase;

/**
 * Serves HomeContainerViewModel through get(). Its only state is the providers it was built with.
 */
public final class HomeContainerViewModel_Factory implements Factory<HomeContainerViewModel> {
  /**
   * Providers are kept instead of resolved values so that each get() asks them again. Whether
   * repeated calls return the same object is up to each provider.
   */
  private final Provider<SSNetworkChecker> networkCheckerProvider;

  private final Provider<SSMembershipConfig> membershipConfigProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<PopupUseCase> popupUseCaseProvider;

  private final Provider<HomeContainerUseCase> homeContainerUseCaseProvider;

  private final Provider<LikeUseCase> likeUseCaseProvider;

  private final Provider<SSDownloadManager> downloadManagerProvider;

  private final Provider<SSSoundPlayer> soundPlayerProvider;

  private final Provider<AppReview> appReviewProvider;

  /**
   * Stores the nine providers without calling them, so building the factory creates no
   * dependencies. The parameter order matches the view model constructor used by newInstance.
   */
  public HomeContainerViewModel_Factory(Provider<SSNetworkChecker> networkCheckerProvider,
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<PopupUseCase> popupUseCaseProvider,
      Provider<HomeContainerUseCase> homeContainerUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSSoundPlayer> soundPlayerProvider, Provider<AppReview> appReviewProvider) {
    this.networkCheckerProvider = networkCheckerProvider;
    this.membershipConfigProvider = membershipConfigProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.popupUseCaseProvider = popupUseCaseProvider;
    this.homeContainerUseCaseProvider = homeContainerUseCaseProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.soundPlayerProvider = soundPlayerProvider;
    this.appReviewProvider = appReviewProvider;
  }

  @Override
  public HomeContainerViewModel get() {
    // Arguments are evaluated left to right, so the providers are called in declaration order,
    // from the network checker to the app review. An exception from any of them propagates, and no
    // view model is built.
    return newInstance(networkCheckerProvider.get(), membershipConfigProvider.get(), dataStoreRepositoryProvider.get(), popupUseCaseProvider.get(), homeContainerUseCaseProvider.get(), likeUseCaseProvider.get(), downloadManagerProvider.get(), soundPlayerProvider.get(), appReviewProvider.get());
  }

  /**
   * For callers holding javax.inject providers: each one is adapted with
   * Providers.asDaggerProvider first, so the factory only ever stores dagger.internal providers.
   */
  public static HomeContainerViewModel_Factory create(
      javax.inject.Provider<SSNetworkChecker> networkCheckerProvider,
      javax.inject.Provider<SSMembershipConfig> membershipConfigProvider,
      javax.inject.Provider<DataStoreRepository> dataStoreRepositoryProvider,
      javax.inject.Provider<PopupUseCase> popupUseCaseProvider,
      javax.inject.Provider<HomeContainerUseCase> homeContainerUseCaseProvider,
      javax.inject.Provider<LikeUseCase> likeUseCaseProvider,
      javax.inject.Provider<SSDownloadManager> downloadManagerProvider,
      javax.inject.Provider<SSSoundPlayer> soundPlayerProvider,
      javax.inject.Provider<AppReview> appReviewProvider) {
    return new HomeContainerViewModel_Factory(Providers.asDaggerProvider(networkCheckerProvider), Providers.asDaggerProvider(membershipConfigProvider), Providers.asDaggerProvider(dataStoreRepositoryProvider), Providers.asDaggerProvider(popupUseCaseProvider), Providers.asDaggerProvider(homeContainerUseCaseProvider), Providers.asDaggerProvider(likeUseCaseProvider), Providers.asDaggerProvider(downloadManagerProvider), Providers.asDaggerProvider(soundPlayerProvider), Providers.asDaggerProvider(appReviewProvider));
  }

  /**
   * For callers that already hold dagger.internal providers, which are stored as given.
   */
  public static HomeContainerViewModel_Factory create(
      Provider<SSNetworkChecker> networkCheckerProvider,
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<PopupUseCase> popupUseCaseProvider,
      Provider<HomeContainerUseCase> homeContainerUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSSoundPlayer> soundPlayerProvider, Provider<AppReview> appReviewProvider) {
    return new HomeContainerViewModel_Factory(networkCheckerProvider, membershipConfigProvider, dataStoreRepositoryProvider, popupUseCaseProvider, homeContainerUseCaseProvider, likeUseCaseProvider, downloadManagerProvider, soundPlayerProvider, appReviewProvider);
  }

  /**
   * Constructs the view model from values that are already resolved. get() also routes through
   * here, so both paths build it the same way.
   */
  public static HomeContainerViewModel newInstance(SSNetworkChecker networkChecker,
      SSMembershipConfig membershipConfig, DataStoreRepository dataStoreRepository,
      PopupUseCase popupUseCase, HomeContainerUseCase homeContainerUseCase,
      LikeUseCase likeUseCase, SSDownloadManager downloadManager, SSSoundPlayer soundPlayer,
      AppReview appReview) {
    return new HomeContainerViewModel(networkChecker, membershipConfig, dataStoreRepository, popupUseCase, homeContainerUseCase, likeUseCase, downloadManager, soundPlayer, appReview);
  }
}
