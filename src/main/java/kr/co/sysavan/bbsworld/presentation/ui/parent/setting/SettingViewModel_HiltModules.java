/*
 * Registers SettingViewModel in Dagger map multibindings through two nested modules, both keyed by
 * the class via LazyClassKey. KeyModule adds a true flag marking the class as present, while
 * BindsModule maps the same key to the instance, typed as ViewModel.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingViewModel_HiltModules {
  /**
   * The private constructor keeps this outer class a holder that is never instantiated.
   */
  private SettingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SettingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SettingViewModel.class)
    public abstract ViewModel binds(SettingViewModel vm);
  }
}
