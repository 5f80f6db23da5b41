/*
 * Declares two Dagger modules keyed lazily by GameViewModel's class: BindsModule adds the view
 * model to a map of ViewModel, and KeyModule adds a Boolean under the same key.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GameViewModel_HiltModules {
  private GameViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GameViewModel.class)
    public abstract ViewModel binds(GameViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key's presence is used; the value is always the constant true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(GameViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
