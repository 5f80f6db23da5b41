/*
 * Wraps KeyModule.provide() as a Dagger Factory<Boolean>, so get() always returns a boxed true,
 * and create() hands out one shared instance.
 */
package kr.co.sysavan.bbsworld.presentation.ui.sound;

import dagger.internal.Factory;

public final class SoundPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SoundPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SoundPlayerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder class on first access, so the single instance is built only
     * when create() first runs.
     */
    static final SoundPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SoundPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
