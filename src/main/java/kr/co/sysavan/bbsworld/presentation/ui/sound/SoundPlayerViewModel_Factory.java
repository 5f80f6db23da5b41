/*
 * Creates SoundPlayerViewModel instances for Dagger from a single SSSoundPlayer provider. get()
 * fetches the player and passes it through newInstance to the constructor. The create overloads
 * accept either a javax.inject or a Dagger provider; the javax.inject one is adapted first.
 */
package kr.co.sysavan.bbsworld.presentation.ui.sound;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer;

public final class SoundPlayerViewModel_Factory implements Factory<SoundPlayerViewModel> {
  private final Provider<SSSoundPlayer> soundPlayerProvider;

  public SoundPlayerViewModel_Factory(Provider<SSSoundPlayer> soundPlayerProvider) {
    this.soundPlayerProvider = soundPlayerProvider;
  }

  @Override
  public SoundPlayerViewModel get() {
    // The provider is called on each get(), so every call returns a new view model.
    return newInstance(soundPlayerProvider.get());
  }

  public static SoundPlayerViewModel_Factory create(
      javax.inject.Provider<SSSoundPlayer> soundPlayerProvider) {
    return new SoundPlayerViewModel_Factory(Providers.asDaggerProvider(soundPlayerProvider));
  }

  public static SoundPlayerViewModel_Factory create(Provider<SSSoundPlayer> soundPlayerProvider) {
    return new SoundPlayerViewModel_Factory(soundPlayerProvider);
  }

  public static SoundPlayerViewModel newInstance(SSSoundPlayer soundPlayer) {
    return new SoundPlayerViewModel(soundPlayer);
  }
}
