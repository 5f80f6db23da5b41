/*
 * Declares two Dagger modules keyed lazily by CoverViewModel's class: BindsModule puts the view
 * model into a map of ViewModel, and KeyModule puts a Boolean into a map under the same key.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CoverViewModel_HiltModules {
  private CoverViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CoverViewModel.class)
    public abstract ViewModel binds(CoverViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the presence of the key matters; the value is always the constant true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CoverViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
