/*
 * Builds KidsTimerSettingViewModel instances from a KidsTimerSettingRepository provider and an
 * SSSoundPlayer provider. The factory comes from either create overload. Each get call draws one
 * value from each provider and passes both to newInstance, which runs the constructor.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.local.KidsTimerSettingRepository;
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer;

public final class KidsTimerSettingViewModel_Factory implements Factory<KidsTimerSettingViewModel> {
  private final Provider<KidsTimerSettingRepository> kidsTimerSettingRepositoryProvider;

  private final Provider<SSSoundPlayer> soundPlayerProvider;

  public KidsTimerSettingViewModel_Factory(
      Provider<KidsTimerSettingRepository> kidsTimerSettingRepositoryProvider,
      Provider<SSSoundPlayer> soundPlayerProvider) {
    this.kidsTimerSettingRepositoryProvider = kidsTimerSettingRepositoryProvider;
    this.soundPlayerProvider = soundPlayerProvider;
  }

  @Override
  public KidsTimerSettingViewModel get() {
    // The repository is fetched before the sound player. Every call returns a new view model, even
    // when the providers hand back shared dependencies.
    return newInstance(kidsTimerSettingRepositoryProvider.get(), soundPlayerProvider.get());
  }

  /**
   * Adapts the javax.inject providers through Providers.asDaggerProvider, because the constructor
   * accepts only dagger.internal.Provider.
   */
  public static KidsTimerSettingViewModel_Factory create(
      javax.inject.Provider<KidsTimerSettingRepository> kidsTimerSettingRepositoryProvider,
      javax.inject.Provider<SSSoundPlayer> soundPlayerProvider) {
    return new KidsTimerSettingViewModel_Factory(Providers.asDaggerProvider(kidsTimerSettingRepositoryProvider), Providers.asDaggerProvider(soundPlayerProvider));
  }

  public static KidsTimerSettingViewModel_Factory create(
      Provider<KidsTimerSettingRepository> kidsTimerSettingRepositoryProvider,
      Provider<SSSoundPlayer> soundPlayerProvider) {
    return new KidsTimerSettingViewModel_Factory(kidsTimerSettingRepositoryProvider, soundPlayerProvider);
  }

  /**
   * Builds the view model directly when both dependencies are already at hand.
   */
  public static KidsTimerSettingViewModel newInstance(
      KidsTimerSettingRepository kidsTimerSettingRepository, SSSoundPlayer soundPlayer) {
    return new KidsTimerSettingViewModel(kidsTimerSettingRepository, soundPlayer);
  }
}
