/*
 * Registers SoundPlayerViewModel with Hilt. BindsModule binds the instance into a ViewModel map
 * keyed lazily by class, while KeyModule puts a matching entry for the same key into a boolean
 * map.
 */
package kr.co.sysavan.bbsworld.presentation.ui.sound;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SoundPlayerViewModel_HiltModules {
  private SoundPlayerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SoundPlayerViewModel.class)
    public abstract ViewModel binds(SoundPlayerViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SoundPlayerViewModel.class)
    public static boolean provide() {
      // A constant; the entry's key, not this value, is what separates one view model from
      // another.
      return true;
    }
  }
}
