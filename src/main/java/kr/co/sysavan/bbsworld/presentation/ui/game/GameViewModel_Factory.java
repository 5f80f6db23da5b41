/*
 * Builds GameViewModel instances for Dagger by keeping one provider per constructor dependency
 * and, on each get call, taking a value from all seven providers and passing them to the
 * GameViewModel constructor. The two create overloads accept either javax.inject or Dagger
 * providers, and the javax ones are wrapped so that the fields always hold Dagger providers.
 * newInstance is the single path to the constructor, so any change to GameViewModel's parameters
 * must be repeated in the fields, the constructor, get and both create methods. The parameter
 * order here differs from the cover factory, with the membership config first and the data store
 * repository last.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.domain.appreview.AppReview;
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository;
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager;
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer;
import kr.co.sysavan.bbsworld.domain.usecase.GameUseCase;
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase;

public final class GameViewModel_Factory implements Factory<GameViewModel> {
  /**
   * The seven provider fields are final, set once in the constructor, and ordered like the
   * GameViewModel constructor parameters so get can forward values without reordering.
   */
  private final Provider<SSMembershipConfig> membershipConfigProvider;

  private final Provider<UserMeUseCase> userMeUseCaseProvider;

  private final Provider<GameUseCase> gameUseCaseProvider;

  private final Provider<SSDownloadManager> downloadManagerProvider;

  private final Provider<SSSoundPlayer> soundPlayerProvider;

  private final Provider<AppReview> appReviewProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  public GameViewModel_Factory(Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<UserMeUseCase> userMeUseCaseProvider, Provider<GameUseCase> gameUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSSoundPlayer> soundPlayerProvider, Provider<AppReview> appReviewProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    this.membershipConfigProvider = membershipConfigProvider;
    this.userMeUseCaseProvider = userMeUseCaseProvider;
    this.gameUseCaseProvider = gameUseCaseProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.soundPlayerProvider = soundPlayerProvider;
    this.appReviewProvider = appReviewProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public GameViewModel get() {
    // Each provider is called exactly once per get, in constructor-parameter order, so whether
    // instances are new or reused across calls depends on the providers given, not on this
    // factory.
    return newInstance(membershipConfigProvider.get(), userMeUseCaseProvider.get(), gameUseCaseProvider.get(), downloadManagerProvider.get(), soundPlayerProvider.get(), appReviewProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static GameViewModel_Factory create(
      javax.inject.Provider<SSMembershipConfig> membershipConfigProvider,
      javax.inject.Provider<UserMeUseCase> userMeUseCaseProvider,
      javax.inject.Provider<GameUseCase> gameUseCaseProvider,
      javax.inject.Provider<SSDownloadManager> downloadManagerProvider,
      javax.inject.Provider<SSSoundPlayer> soundPlayerProvider,
      javax.inject.Provider<AppReview> appReviewProvider,
      javax.inject.Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    // Providers.asDaggerProvider turns each javax.inject.Provider into Dagger's Provider type, so
    // a caller that only has the standard interface can still create this factory.
    return new GameViewModel_Factory(Providers.asDaggerProvider(membershipConfigProvider), Providers.asDaggerProvider(userMeUseCaseProvider), Providers.asDaggerProvider(gameUseCaseProvider), Providers.asDaggerProvider(downloadManagerProvider), Providers.asDaggerProvider(soundPlayerProvider), Providers.asDaggerProvider(appReviewProvider), Providers.asDaggerProvider(dataStoreRepositoryProvider));
  }

  public static GameViewModel_Factory create(
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<UserMeUseCase> userMeUseCaseProvider, Provider<GameUseCase> gameUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSSoundPlayer> soundPlayerProvider, Provider<AppReview> appReviewProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    // Dagger providers are kept as passed, without wrapping.
    return new GameViewModel_Factory(membershipConfigProvider, userMeUseCaseProvider, gameUseCaseProvider, downloadManagerProvider, soundPlayerProvider, appReviewProvider, dataStoreRepositoryProvider);
  }

  public static GameViewModel newInstance(SSMembershipConfig membershipConfig,
      UserMeUseCase userMeUseCase, GameUseCase gameUseCase, SSDownloadManager downloadManager,
      SSSoundPlayer soundPlayer, AppReview appReview, DataStoreRepository dataStoreRepository) {
    // Works without providers, so the view model can be built directly from dependencies already
    // in hand.
    return new GameViewModel(membershipConfig, userMeUseCase, gameUseCase, downloadManager, soundPlayer, appReview, dataStoreRepository);
  }
}
