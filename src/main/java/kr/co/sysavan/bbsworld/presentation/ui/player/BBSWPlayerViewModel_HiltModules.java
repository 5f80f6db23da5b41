/*
 * Registers BBSWPlayerViewModel in Dagger map multibindings through two nested modules keyed by
 * the class via LazyClassKey. KeyModule adds a true flag marking the class as present, while
 * BindsModule maps the same key to the instance, typed as ViewModel.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BBSWPlayerViewModel_HiltModules {
  /**
   * The private constructor keeps this outer class a holder that is never instantiated.
   */
  private BBSWPlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BBSWPlayerViewModel.class)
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
    @LazyClassKey(BBSWPlayerViewModel.class)
    public abstract ViewModel binds(BBSWPlayerViewModel vm);
  }
}
