/*
 * Builds UserContentGroupDetailViewModel instances for Dagger from nine dependency providers: the
 * membership config, the data store, the detail, like and video use cases, the download and work
 * managers, the sound player and app review. The constructor only stores the providers. Each get()
 * then resolves every provider and passes the results to newInstance, which calls the view model
 * constructor. The two create overloads build the same factory: one takes javax.inject providers
 * and adapts them with Providers.asDaggerProvider, and the other takes Dagger providers as they
 * are.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.domain.appreview.AppReview;
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository;
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager;
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer;
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase;
import kr.co.sysavan.bbsworld.domain.usecase.UserContentGroupDetailUseCase;
import kr.co.sysavan.bbsworld.domain.usecase.VideoUseCase;
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager;

public final class UserContentGroupDetailViewModel_Factory implements Factory<UserContentGroupDetailViewModel> {
  /**
   * One final provider per view model constructor parameter; each is read only inside get().
   */
  private final Provider<SSMembershipConfig> membershipConfigProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<UserContentGroupDetailUseCase> userContentGroupDetailUseCaseProvider;

  private final Provider<LikeUseCase> likeUseCaseProvider;

  private final Provider<VideoUseCase> videoUseCaseProvider;

  private final Provider<SSDownloadManager> downloadManagerProvider;

  private final Provider<SSWorkManager> workManagerProvider;

  private final Provider<SSSoundPlayer> soundPlayerProvider;

  private final Provider<AppReview> appReviewProvider;

  public UserContentGroupDetailViewModel_Factory(
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<UserContentGroupDetailUseCase> userContentGroupDetailUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider, Provider<VideoUseCase> videoUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSWorkManager> workManagerProvider, Provider<SSSoundPlayer> soundPlayerProvider,
      Provider<AppReview> appReviewProvider) {
    // Only references are stored here; no provider is called, so no dependency is built until
    // get() runs.
    this.membershipConfigProvider = membershipConfigProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.userContentGroupDetailUseCaseProvider = userContentGroupDetailUseCaseProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.videoUseCaseProvider = videoUseCaseProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.workManagerProvider = workManagerProvider;
    this.soundPlayerProvider = soundPlayerProvider;
    this.appReviewProvider = appReviewProvider;
  }

  @Override
  public UserContentGroupDetailViewModel get() {
    // Resolves all nine dependencies on each call, from left to right in constructor order, so
    // every get() returns a new view model. Scoped providers may still return shared objects. If
    // any provider throws, the calls after it never run and the exception reaches the caller.
    return newInstance(membershipConfigProvider.get(), dataStoreRepositoryProvider.get(), userContentGroupDetailUseCaseProvider.get(), likeUseCaseProvider.get(), videoUseCaseProvider.get(), downloadManagerProvider.get(), workManagerProvider.get(), soundPlayerProvider.get(), appReviewProvider.get());
  }

  public static UserContentGroupDetailViewModel_Factory create(
      javax.inject.Provider<SSMembershipConfig> membershipConfigProvider,
      javax.inject.Provider<DataStoreRepository> dataStoreRepositoryProvider,
      javax.inject.Provider<UserContentGroupDetailUseCase> userContentGroupDetailUseCaseProvider,
      javax.inject.Provider<LikeUseCase> likeUseCaseProvider,
      javax.inject.Provider<VideoUseCase> videoUseCaseProvider,
      javax.inject.Provider<SSDownloadManager> downloadManagerProvider,
      javax.inject.Provider<SSWorkManager> workManagerProvider,
      javax.inject.Provider<SSSoundPlayer> soundPlayerProvider,
      javax.inject.Provider<AppReview> appReviewProvider) {
    // Each javax.inject provider is adapted separately and keeps its position, so the fields
    // receive the same types as with the other overload.
    return new UserContentGroupDetailViewModel_Factory(Providers.asDaggerProvider(membershipConfigProvider), Providers.asDaggerProvider(dataStoreRepositoryProvider), Providers.asDaggerProvider(userContentGroupDetailUseCaseProvider), Providers.asDaggerProvider(likeUseCaseProvider), Providers.asDaggerProvider(videoUseCaseProvider), Providers.asDaggerProvider(downloadManagerProvider), Providers.asDaggerProvider(workManagerProvider), Providers.asDaggerProvider(soundPlayerProvider), Providers.asDaggerProvider(appReviewProvider));
  }

  public static UserContentGroupDetailViewModel_Factory create(
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<UserContentGroupDetailUseCase> userContentGroupDetailUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider, Provider<VideoUseCase> videoUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSWorkManager> workManagerProvider, Provider<SSSoundPlayer> soundPlayerProvider,
      Provider<AppReview> appReviewProvider) {
    // Dagger providers are passed straight through without adapting.
    return new UserContentGroupDetailViewModel_Factory(membershipConfigProvider, dataStoreRepositoryProvider, userContentGroupDetailUseCaseProvider, likeUseCaseProvider, videoUseCaseProvider, downloadManagerProvider, workManagerProvider, soundPlayerProvider, appReviewProvider);
  }

  public static UserContentGroupDetailViewModel newInstance(SSMembershipConfig membershipConfig,
      DataStoreRepository dataStoreRepository,
      UserContentGroupDetailUseCase userContentGroupDetailUseCase, LikeUseCase likeUseCase,
      VideoUseCase videoUseCase, SSDownloadManager downloadManager, SSWorkManager workManager,
      SSSoundPlayer soundPlayer, AppReview appReview) {
    // Works without any providers when all nine objects are already available; nothing here checks
    // them for null before they reach the constructor.
    return new UserContentGroupDetailViewModel(membershipConfig, dataStoreRepository, userContentGroupDetailUseCase, likeUseCase, videoUseCase, downloadManager, workManager, soundPlayer, appReview);
  }
}
