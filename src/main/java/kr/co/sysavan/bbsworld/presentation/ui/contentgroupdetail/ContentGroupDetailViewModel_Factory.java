/*
 * Builds a ContentGroupDetailViewModel from nine dependencies held as providers. The factory
 * stores the providers once. Each get() resolves all nine in a fixed order and passes them to
 * newInstance, which calls the view-model constructor with the same argument order. The two create
 * overloads differ only in whether the incoming providers are javax.inject ones that need
 * adapting. Nothing is cached here, so every get() yields a separate view model.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.domain.appreview.AppReview;
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository;
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager;
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer;
import kr.co.sysavan.bbsworld.domain.usecase.ContentGroupDetailUseCase;
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase;
import kr.co.sysavan.bbsworld.domain.usecase.VideoUseCase;
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager;

public final class ContentGroupDetailViewModel_Factory implements Factory<ContentGroupDetailViewModel> {
  /**
   * Providers are kept instead of resolved values so that resolution is deferred until get() and
   * repeated on each call.
   */
  private final Provider<SSMembershipConfig> membershipConfigProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<ContentGroupDetailUseCase> contentGroupDetailUseCaseProvider;

  private final Provider<LikeUseCase> likeUseCaseProvider;

  private final Provider<VideoUseCase> videoUseCaseProvider;

  private final Provider<SSDownloadManager> downloadManagerProvider;

  private final Provider<SSWorkManager> workManagerProvider;

  private final Provider<SSSoundPlayer> soundPlayerProvider;

  private final Provider<AppReview> appReviewProvider;

  /**
   * Takes providers already in Dagger's own Provider type. The order stored here is the order in
   * which get() later resolves them.
   */
  public ContentGroupDetailViewModel_Factory(
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<ContentGroupDetailUseCase> contentGroupDetailUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider, Provider<VideoUseCase> videoUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSWorkManager> workManagerProvider, Provider<SSSoundPlayer> soundPlayerProvider,
      Provider<AppReview> appReviewProvider) {
    // These are plain assignments with no null check, so a null provider only fails at get() with
    // a NullPointerException.
    this.membershipConfigProvider = membershipConfigProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.contentGroupDetailUseCaseProvider = contentGroupDetailUseCaseProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.videoUseCaseProvider = videoUseCaseProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.workManagerProvider = workManagerProvider;
    this.soundPlayerProvider = soundPlayerProvider;
    this.appReviewProvider = appReviewProvider;
  }

  @Override
  public ContentGroupDetailViewModel get() {
    // Resolution follows argument order, from membership config first to app review last. If any
    // provider throws, the later providers are not called and no view model is built.
    return newInstance(membershipConfigProvider.get(), dataStoreRepositoryProvider.get(), contentGroupDetailUseCaseProvider.get(), likeUseCaseProvider.get(), videoUseCaseProvider.get(), downloadManagerProvider.get(), workManagerProvider.get(), soundPlayerProvider.get(), appReviewProvider.get());
  }

  /**
   * Adapts each javax.inject provider with Providers.asDaggerProvider before delegating to the
   * constructor. Callers holding that provider type therefore get the same factory behavior.
   */
  public static ContentGroupDetailViewModel_Factory create(
      javax.inject.Provider<SSMembershipConfig> membershipConfigProvider,
      javax.inject.Provider<DataStoreRepository> dataStoreRepositoryProvider,
      javax.inject.Provider<ContentGroupDetailUseCase> contentGroupDetailUseCaseProvider,
      javax.inject.Provider<LikeUseCase> likeUseCaseProvider,
      javax.inject.Provider<VideoUseCase> videoUseCaseProvider,
      javax.inject.Provider<SSDownloadManager> downloadManagerProvider,
      javax.inject.Provider<SSWorkManager> workManagerProvider,
      javax.inject.Provider<SSSoundPlayer> soundPlayerProvider,
      javax.inject.Provider<AppReview> appReviewProvider) {
    return new ContentGroupDetailViewModel_Factory(Providers.asDaggerProvider(membershipConfigProvider), Providers.asDaggerProvider(dataStoreRepositoryProvider), Providers.asDaggerProvider(contentGroupDetailUseCaseProvider), Providers.asDaggerProvider(likeUseCaseProvider), Providers.asDaggerProvider(videoUseCaseProvider), Providers.asDaggerProvider(downloadManagerProvider), Providers.asDaggerProvider(workManagerProvider), Providers.asDaggerProvider(soundPlayerProvider), Providers.asDaggerProvider(appReviewProvider));
  }

  /**
   * Passes the Dagger providers straight through without wrapping.
   */
  public static ContentGroupDetailViewModel_Factory create(
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<ContentGroupDetailUseCase> contentGroupDetailUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider, Provider<VideoUseCase> videoUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSWorkManager> workManagerProvider, Provider<SSSoundPlayer> soundPlayerProvider,
      Provider<AppReview> appReviewProvider) {
    return new ContentGroupDetailViewModel_Factory(membershipConfigProvider, dataStoreRepositoryProvider, contentGroupDetailUseCaseProvider, likeUseCaseProvider, videoUseCaseProvider, downloadManagerProvider, workManagerProvider, soundPlayerProvider, appReviewProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds the nine resolved objects. It
   * adds no checks, so any null argument reaches the constructor as is.
   */
  public static ContentGroupDetailViewModel newInstance(SSMembershipConfig membershipConfig,
      DataStoreRepository dataStoreRepository,
      ContentGroupDetailUseCase contentGroupDetailUseCase, LikeUseCase likeUseCase,
      VideoUseCase videoUseCase, SSDownloadManager downloadManager, SSWorkManager workManager,
      SSSoundPlayer soundPlayer, AppReview appReview) {
    // Every call constructs a new object. Adding a dependency means updating the field list, the
    // constructor, both create overloads, get() and this signature together.
    return new ContentGroupDetailViewModel(membershipConfig, dataStoreRepository, contentGroupDetailUseCase, likeUseCase, videoUseCase, downloadManager, workManager, soundPlayer, appReview);
  }
}
