/*
 * Builds SettingViewModel instances for Dagger from five providers, one per constructor argument.
 * The constructor only stores the providers. Each get call pulls one value from every provider, in
 * constructor order, and hands them to newInstance. Any sharing of dependencies therefore comes
 * from the providers' own scoping, not from this class. The two create overloads differ only in
 * whether javax.inject providers must first be adapted to Dagger's Provider type.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.data.preference.SSPushSettings;
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository;
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager;
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<SSMembershipConfig> membershipConfigProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<SSDownloadManager> downloadManagerProvider;

  private final Provider<SSPushSettings> pushSettingsProvider;

  private final Provider<SSSoundPlayer> soundPlayerProvider;

  public SettingViewModel_Factory(Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSPushSettings> pushSettingsProvider,
      Provider<SSSoundPlayer> soundPlayerProvider) {
    // Providers are stored without being called, so no dependency is resolved until get runs.
    this.membershipConfigProvider = membershipConfigProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.pushSettingsProvider = pushSettingsProvider;
    this.soundPlayerProvider = soundPlayerProvider;
  }

  @Override
  public SettingViewModel get() {
    // No instance is cached, so every call resolves all five providers again and returns a new
    // SettingViewModel; if any provider throws, nothing is built.
    return newInstance(membershipConfigProvider.get(), dataStoreRepositoryProvider.get(), downloadManagerProvider.get(), pushSettingsProvider.get(), soundPlayerProvider.get());
  }

  /**
   * For callers holding javax.inject providers: each is wrapped once by Providers.asDaggerProvider
   * here, at factory creation, rather than on every get.
   */
  public static SettingViewModel_Factory create(
      javax.inject.Provider<SSMembershipConfig> membershipConfigProvider,
      javax.inject.Provider<DataStoreRepository> dataStoreRepositoryProvider,
      javax.inject.Provider<SSDownloadManager> downloadManagerProvider,
      javax.inject.Provider<SSPushSettings> pushSettingsProvider,
      javax.inject.Provider<SSSoundPlayer> soundPlayerProvider) {
    return new SettingViewModel_Factory(Providers.asDaggerProvider(membershipConfigProvider), Providers.asDaggerProvider(dataStoreRepositoryProvider), Providers.asDaggerProvider(downloadManagerProvider), Providers.asDaggerProvider(pushSettingsProvider), Providers.asDaggerProvider(soundPlayerProvider));
  }

  /**
   * For callers that already hold Dagger providers, which are stored exactly as given.
   */
  public static SettingViewModel_Factory create(
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<SSDownloadManager> downloadManagerProvider,
      Provider<SSPushSettings> pushSettingsProvider,
      Provider<SSSoundPlayer> soundPlayerProvider) {
    return new SettingViewModel_Factory(membershipConfigProvider, dataStoreRepositoryProvider, downloadManagerProvider, pushSettingsProvider, soundPlayerProvider);
  }

  /**
   * get routes through this method, and it can also build the view model directly from
   * dependencies that are already resolved, with no providers involved.
   */
  public static SettingViewModel newInstance(SSMembershipConfig membershipConfig,
      DataStoreRepository dataStoreRepository, SSDownloadManager downloadManager,
      SSPushSettings pushSettings, SSSoundPlayer soundPlayer) {
    return new SettingViewModel(membershipConfig, dataStoreRepository, downloadManager, pushSettings, soundPlayer);
  }
}
