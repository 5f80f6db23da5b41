/*
 * Builds SearchViewModel instances for Dagger from five dependency providers, one per constructor
 * parameter. get() pulls a value from each provider and passes them to newInstance, which calls
 * the constructor. The two create overloads produce the same factory and differ only in the
 * provider type they accept: the javax.inject variant adapts each argument with
 * Providers.asDaggerProvider before storing it. newInstance can also be called on its own with
 * ready objects, with no providers involved.
 */
package kr.co.sysavan.bbsworld.presentation.ui.search;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager;
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer;
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase;
import kr.co.sysavan.bbsworld.domain.usecase.SearchUseCase;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * Each provider field is final and set once in the constructor; none is called until get() runs,
   * so building the factory creates no dependencies.
   */
  private final Provider<SSMembershipConfig> membershipConfigProvider;

  private final Provider<SearchUseCase> searchUseCaseProvider;

  private final Provider<LikeUseCase> likeUseCaseProvider;

  private final Provider<SSDownloadManager> downloadManagerProvider;

  private final Provider<SSSoundPlayer> soundPlayerProvider;

  public SearchViewModel_Factory(Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<SearchUseCase> searchUseCaseProvider, Provider<LikeUseCase> likeUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSSoundPlayer> soundPlayerProvider) {
    this.membershipConfigProvider = membershipConfigProvider;
    this.searchUseCaseProvider = searchUseCaseProvider;
    this.likeUseCaseProvider = likeUseCaseProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.soundPlayerProvider = soundPlayerProvider;
  }

  @Override
  public SearchViewModel get() {
    // All five providers are asked again on every call, so each get() yields a new
    // SearchViewModel; whether the dependencies it receives are shared depends on how each
    // provider is scoped. If any provider throws, no view model is built and the exception reaches
    // the caller.
    return newInstance(membershipConfigProvider.get(), searchUseCaseProvider.get(), likeUseCaseProvider.get(), downloadManagerProvider.get(), soundPlayerProvider.get());
  }

  public static SearchViewModel_Factory create(
      javax.inject.Provider<SSMembershipConfig> membershipConfigProvider,
      javax.inject.Provider<SearchUseCase> searchUseCaseProvider,
      javax.inject.Provider<LikeUseCase> likeUseCaseProvider,
      javax.inject.Provider<SSDownloadManager> downloadManagerProvider,
      javax.inject.Provider<SSSoundPlayer> soundPlayerProvider) {
    // Adapts javax.inject providers so the constructor only deals with Dagger's Provider type; the
    // arguments keep their positions.
    return new SearchViewModel_Factory(Providers.asDaggerProvider(membershipConfigProvider), Providers.asDaggerProvider(searchUseCaseProvider), Providers.asDaggerProvider(likeUseCaseProvider), Providers.asDaggerProvider(downloadManagerProvider), Providers.asDaggerProvider(soundPlayerProvider));
  }

  public static SearchViewModel_Factory create(
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<SearchUseCase> searchUseCaseProvider, Provider<LikeUseCase> likeUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSSoundPlayer> soundPlayerProvider) {
    // Dagger providers need no adapting and are stored exactly as passed.
    return new SearchViewModel_Factory(membershipConfigProvider, searchUseCaseProvider, likeUseCaseProvider, downloadManagerProvider, soundPlayerProvider);
  }

  public static SearchViewModel newInstance(SSMembershipConfig membershipConfig,
      SearchUseCase searchUseCase, LikeUseCase likeUseCase, SSDownloadManager downloadManager,
      SSSoundPlayer soundPlayer) {
    // Nothing here checks the arguments for null; they go to the constructor unchanged and in the
    // same order.
    return new SearchViewModel(membershipConfig, searchUseCase, likeUseCase, downloadManager, soundPlayer);
  }
}
