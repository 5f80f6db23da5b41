/*
 * Builds a ContentGroupListViewModel from six dependencies held as providers. Providers are stored
 * at construction. Each get() resolves all six in field order and passes them to newInstance,
 * which forwards them to the view-model constructor in the same order. No instance is cached, so
 * each get() gives a new view model.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.domain.appreview.AppReview;
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager;
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer;
import kr.co.sysavan.bbsworld.domain.usecase.ContentGroupListUseCase;
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase;

public final class ContentGroupListViewModel_Factory implements Factory<ContentGroupListViewModel> {
  /**
   * Stored as providers so that values are resolved at get() time, once per call.
   */
  private final Provider<SSMembershipConfig> membershipConfigProvider;

  private final Provider<ContentGroupListUseCase> contentGroupListUseCaseProvider;

  private final Provider<LikeUseCase> likeUseCaseProvider;

  private final Provider<SSDownloadManager> downloadManagerProvider;

  private final Provider<SSSoundPlayer> soundPlayerProvider;

  private final Provider<AppReview> appReviewProvider;

  /**
   * No argument is null-checked, so a null provider only fails when get() dereferences it.
   */
  public ContentGroupListViewModel_Factory(Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<ContentGroupListUseCase> contentGroupListUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSSoundPlayer> soundPlayerProvider, Provider<AppReview> appReviewProvider) {
    this.membershipConfigProvider = membershipConfigProvider;
    this.contentGroupListUseCaseProvider = contentGroupListUseCaseProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.soundPlayerProvider = soundPlayerProvider;
    this.appReviewProvider = appReviewProvider;
  }

  @Override
  public ContentGroupListViewModel get() {
    // Resolves membership config first and app review last. An exception from one provider stops
    // the later ones, and no view model is built.
    return newInstance(membershipConfigProvider.get(), contentGroupListUseCaseProvider.get(), likeUseCaseProvider.get(), downloadManagerProvider.get(), soundPlayerProvider.get(), appReviewProvider.get());
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider, then uses the same
   * constructor as the other overload.
   */
  public static ContentGroupListViewModel_Factory create(
      javax.inject.Provider<SSMembershipConfig> membershipConfigProvider,
      javax.inject.Provider<ContentGroupListUseCase> contentGroupListUseCaseProvider,
      javax.inject.Provider<LikeUseCase> likeUseCaseProvider,
      javax.inject.Provider<SSDownloadManager> downloadManagerProvider,
      javax.inject.Provider<SSSoundPlayer> soundPlayerProvider,
      javax.inject.Provider<AppReview> appReviewProvider) {
    return new ContentGroupListViewModel_Factory(Providers.asDaggerProvider(membershipConfigProvider), Providers.asDaggerProvider(contentGroupListUseCaseProvider), Providers.asDaggerProvider(likeUseCaseProvider), Providers.asDaggerProvider(downloadManagerProvider), Providers.asDaggerProvider(soundPlayerProvider), Providers.asDaggerProvider(appReviewProvider));
  }

  /**
   * Passes the Dagger providers through unchanged.
   */
  public static ContentGroupListViewModel_Factory create(
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<ContentGroupListUseCase> contentGroupListUseCaseProvider,
      Provider<LikeUseCase> likeUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSSoundPlayer> soundPlayerProvider, Provider<AppReview> appReviewProvider) {
    return new ContentGroupListViewModel_Factory(membershipConfigProvider, contentGroupListUseCaseProvider, likeUseCaseProvider, downloadManagerProvider, soundPlayerProvider, appReviewProvider);
  }

  /**
   * Static, so callers that already hold the six resolved objects can build a view model without a
   * factory. Arguments go to the constructor without checks.
   */
  public static ContentGroupListViewModel newInstance(SSMembershipConfig membershipConfig,
      ContentGroupListUseCase contentGroupListUseCase, LikeUseCase likeUseCase,
      SSDownloadManager downloadManager, SSSoundPlayer soundPlayer, AppReview appReview) {
    // Adding a dependency means changing the fields, the constructor, both create overloads, get()
    // and this signature together.
    return new ContentGroupListViewModel(membershipConfig, contentGroupListUseCase, likeUseCase, downloadManager, soundPlayer, appReview);
  }
}
