/*
 * Builds CoverViewModel instances for Dagger by holding one provider per constructor dependency
 * and, on each get call, pulling a value from every provider and passing the six values to the
 * CoverViewModel constructor. The two create overloads build a factory from either javax.inject or
 * Dagger providers, wrapping the former so the stored fields are always Dagger providers.
 * newInstance is the one place the constructor is called, so a change to CoverViewModel's
 * constructor parameters must be mirrored in the fields, the constructor, get and both create
 * methods.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository;
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager;
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer;
import kr.co.sysavan.bbsworld.domain.usecase.InitializeUseCase;
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase;

public final class CoverViewModel_Factory implements Factory<CoverViewModel> {
  /**
   * The six provider fields are final and set once in the constructor; their order matches the
   * CoverViewModel constructor parameters so get can pass the values straight through.
   */
  private final Provider<SSMembershipConfig> membershipConfigProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<InitializeUseCase> initializeUseCaseProvider;

  private final Provider<UserMeUseCase> userMeUseCaseProvider;

  private final Provider<SSDownloadManager> downloadManagerProvider;

  private final Provider<SSSoundPlayer> soundPlayerProvider;

  public CoverViewModel_Factory(Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<InitializeUseCase> initializeUseCaseProvider,
      Provider<UserMeUseCase> userMeUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSSoundPlayer> soundPlayerProvider) {
    this.membershipConfigProvider = membershipConfigProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.initializeUseCaseProvider = initializeUseCaseProvider;
    this.userMeUseCaseProvider = userMeUseCaseProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.soundPlayerProvider = soundPlayerProvider;
  }

  @Override
  public CoverViewModel get() {
    // Every provider is asked once per call, in constructor-parameter order, so whether a
    // dependency is fresh or shared across calls is decided by the providers passed in, not by
    // this factory.
    return newInstance(membershipConfigProvider.get(), dataStoreRepositoryProvider.get(), initializeUseCaseProvider.get(), userMeUseCaseProvider.get(), downloadManagerProvider.get(), soundPlayerProvider.get());
  }

  public static CoverViewModel_Factory create(
      javax.inject.Provider<SSMembershipConfig> membershipConfigProvider,
      javax.inject.Provider<DataStoreRepository> dataStoreRepositoryProvider,
      javax.inject.Provider<InitializeUseCase> initializeUseCaseProvider,
      javax.inject.Provider<UserMeUseCase> userMeUseCaseProvider,
      javax.inject.Provider<SSDownloadManager> downloadManagerProvider,
      javax.inject.Provider<SSSoundPlayer> soundPlayerProvider) {
    // Providers.asDaggerProvider adapts each javax.inject.Provider to Dagger's Provider type, so a
    // caller holding only the standard interface can still build this factory.
    return new CoverViewModel_Factory(Providers.asDaggerProvider(membershipConfigProvider), Providers.asDaggerProvider(dataStoreRepositoryProvider), Providers.asDaggerProvider(initializeUseCaseProvider), Providers.asDaggerProvider(userMeUseCaseProvider), Providers.asDaggerProvider(downloadManagerProvider), Providers.asDaggerProvider(soundPlayerProvider));
  }

  public static CoverViewModel_Factory create(
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<InitializeUseCase> initializeUseCaseProvider,
      Provider<UserMeUseCase> userMeUseCaseProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSSoundPlayer> soundPlayerProvider) {
    // Dagger providers are stored as they are, with no wrapping.
    return new CoverViewModel_Factory(membershipConfigProvider, dataStoreRepositoryProvider, initializeUseCaseProvider, userMeUseCaseProvider, downloadManagerProvider, soundPlayerProvider);
  }

  public static CoverViewModel newInstance(SSMembershipConfig membershipConfig,
      DataStoreRepository dataStoreRepository, InitializeUseCase initializeUseCase,
      UserMeUseCase userMeUseCase, SSDownloadManager downloadManager, SSSoundPlayer soundPlayer) {
    // Needs no providers, so the view model can be built directly when its dependencies are
    // already at hand.
    return new CoverViewModel(membershipConfig, dataStoreRepository, initializeUseCase, userMeUseCase, downloadManager, soundPlayer);
  }
}
