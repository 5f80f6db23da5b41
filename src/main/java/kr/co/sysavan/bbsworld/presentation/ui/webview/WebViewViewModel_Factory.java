/*
 * Builds WebViewViewModel instances for Dagger. The factory keeps one provider for the membership
 * config and one for the sound player. Each get() pulls a value from both providers and hands them
 * to newInstance, which calls the constructor. The two create overloads differ only in whether
 * javax.inject providers are first wrapped by Providers.asDaggerProvider.
 */
package kr.co.sysavan.bbsworld.presentation.ui.webview;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer;

public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  private final Provider<SSMembershipConfig> configurationProvider;

  private final Provider<SSSoundPlayer> soundPlayerProvider;

  public WebViewViewModel_Factory(Provider<SSMembershipConfig> configurationProvider,
      Provider<SSSoundPlayer> soundPlayerProvider) {
    this.configurationProvider = configurationProvider;
    this.soundPlayerProvider = soundPlayerProvider;
  }

  @Override
  public WebViewViewModel get() {
    // Both providers are queried on every call, so whether instances are shared depends on how
    // those providers are bound, not on this factory.
    return newInstance(configurationProvider.get(), soundPlayerProvider.get());
  }

  public static WebViewViewModel_Factory create(
      javax.inject.Provider<SSMembershipConfig> configurationProvider,
      javax.inject.Provider<SSSoundPlayer> soundPlayerProvider) {
    return new WebViewViewModel_Factory(Providers.asDaggerProvider(configurationProvider), Providers.asDaggerProvider(soundPlayerProvider));
  }

  public static WebViewViewModel_Factory create(
      Provider<SSMembershipConfig> configurationProvider,
      Provider<SSSoundPlayer> soundPlayerProvider) {
    return new WebViewViewModel_Factory(configurationProvider, soundPlayerProvider);
  }

  public static WebViewViewModel newInstance(SSMembershipConfig configuration,
      SSSoundPlayer soundPlayer) {
    return new WebViewViewModel(configuration, soundPlayer);
  }
}
