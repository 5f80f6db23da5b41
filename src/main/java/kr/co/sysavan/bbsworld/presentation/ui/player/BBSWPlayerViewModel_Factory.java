/*
 * Builds BBSWPlayerViewModel instances for Dagger from ten providers, one per constructor
 * argument. The constructor only stores the providers. On every call, get resolves all ten in
 * constructor order and passes them to newInstance. Neither the view model nor its dependencies
 * are cached here; any sharing comes from the providers' own scoping. The two create overloads
 * accept either javax.inject or Dagger providers, converting the former before construction.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.domain.appreview.AppReview;
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository;
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager;
import kr.co.sysavan.bbsworld.domain.repository.local.KidsTimerSettingRepository;
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer;
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase;
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase;
import kr.co.sysavan.bbsworld.domain.usecase.VideoUseCase;
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager;

public final class BBSWPlayerViewModel_Factory implements Factory<BBSWPlayerViewModel> {
  /**
   * Each provider field feeds one constructor argument, and the fields are declared in the same
   * order as the parameters of newInstance.
   */
  private final Provider<SSMembershipConfig> membershipConfigProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<UserMeUseCase> userMeUseCaseProvider;

  private final Provider<VideoUseCase> videoUseCaseProvider;

  private final Provider<LikeUseCase> likeUseCaseProvider;

  private final Provider<SSWorkManager> workManagerProvider;

  private final Provider<SSDownloadManager> downloadManagerProvider;

  private final Provider<SSSoundPlayer> soundPlayerProvider;

  private final Provider<AppReview> appReviewProvider;

  private final Provider<KidsTimerSettingRepository> kidsTimerSettingRepositoryProvider;

  public BBSWPlayerViewModel_Factory(Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<UserMeUseCase> userMeUseCaseProvider, Provider<VideoUseCase> videoUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider, Provider<SSWorkManager> workManagerProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSSoundPlayer> soundPlayerProvider, Provider<AppReview> appReviewProvider,
      Provider<KidsTimerSettingRepository> kidsTimerSettingRepositoryProvider) {
    // Assignment only: none of the providers is invoked here, so building the factory never
    // resolves a dependency.
    this.membershipConfigProvider = membershipConfigProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.userMeUseCaseProvider = userMeUseCaseProvider;
    this.videoUseCaseProvider = videoUseCaseProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.workManagerProvider = workManagerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.soundPlayerProvider = soundPlayerProvider;
    this.appReviewProvider = appReviewProvider;
    this.kidsTimerSettingRepositoryProvider = kidsTimerSettingRepositoryProvider;
  }

  @Override
  public BBSWPlayerViewModel get() {
    // Each call invokes all ten providers before construction: membership config, data store, the
    // user, video and like use cases, work manager, download manager, sound player, app review,
    // then kids timer settings. If any provider throws, no view model is built.
    return newInstance(membershipConfigProvider.get(), dataStoreRepositoryProvider.get(), userMeUseCaseProvider.get(), videoUseCaseProvider.get(), likeUseCaseProvider.get(), workManagerProvider.get(), downloadManagerProvider.get(), soundPlayerProvider.get(), appReviewProvider.get(), kidsTimerSettingRepositoryProvider.get());
  }

  /**
   * Entry point for callers holding javax.inject providers; each one is wrapped by
   * Providers.asDaggerProvider before being stored.
   */
  public static BBSWPlayerViewModel_Factory create(
      javax.inject.Provider<SSMembershipConfig> membershipConfigProvider,
      javax.inject.Provider<DataStoreRepository> dataStoreRepositoryProvider,
      javax.inject.Provider<UserMeUseCase> userMeUseCaseProvider,
      javax.inject.Provider<VideoUseCase> videoUseCaseProvider,
      javax.inject.Provider<LikeUseCase> likeUseCaseProvider,
      javax.inject.Provider<SSWorkManager> workManagerProvider,
      javax.inject.Provider<SSDownloadManager> downloadManagerProvider,
      javax.inject.Provider<SSSoundPlayer> soundPlayerProvider,
      javax.inject.Provider<AppReview> appReviewProvider,
      javax.inject.Provider<KidsTimerSettingRepository> kidsTimerSettingRepositoryProvider) {
    // Wrapping happens once, when the factory is created, so later get calls use the adapted
    // providers directly.
    return new BBSWPlayerViewModel_Factory(Providers.asDaggerProvider(membershipConfigProvider), Providers.asDaggerProvider(dataStoreRepositoryProvider), Providers.asDaggerProvider(userMeUseCaseProvider), Providers.asDaggerProvider(videoUseCaseProvider), Providers.asDaggerProvider(likeUseCaseProvider), Providers.asDaggerProvider(workManagerProvider), Providers.asDaggerProvider(downloadManagerProvider), Providers.asDaggerProvider(soundPlayerProvider), Providers.asDaggerProvider(appReviewProvider), Providers.asDaggerProvider(kidsTimerSettingRepositoryProvider));
  }

  /**
   * Overload for Dagger providers, which are stored as given with no wrapping.
   */
  public static BBSWPlayerViewModel_Factory create(
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<UserMeUseCase> userMeUseCaseProvider, Provider<VideoUseCase> videoUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider, Provider<SSWorkManager> workManagerProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSSoundPlayer> soundPlayerProvider, Provider<AppReview> appReviewProvider,
      Provider<KidsTimerSettingRepository> kidsTimerSettingRepositoryProvider) {
    return new BBSWPlayerViewModel_Factory(membershipConfigProvider, dataStoreRepositoryProvider, userMeUseCaseProvider, videoUseCaseProvider, likeUseCaseProvider, workManagerProvider, downloadManagerProvider, soundPlayerProvider, appReviewProvider, kidsTimerSettingRepositoryProvider);
  }

  /**
   * get funnels through here, and the method can also be called directly by code that already
   * holds the ten resolved objects, with no providers involved.
   */
  public static BBSWPlayerViewModel newInstance(SSMembershipConfig membershipConfig,
      DataStoreRepository dataStoreRepository, UserMeUseCase userMeUseCase,
      VideoUseCase videoUseCase, LikeUseCase likeUseCase, SSWorkManager workManager,
      SSDownloadManager downloadManager, SSSoundPlayer soundPlayer, AppReview appReview,
      KidsTimerSettingRepository kidsTimerSettingRepository) {
    return new BBSWPlayerViewModel(membershipConfig, dataStoreRepository, userMeUseCase, videoUseCase, likeUseCase, workManager, downloadManager, soundPlayer, appReview, kidsTimerSettingRepository);
  }
}
