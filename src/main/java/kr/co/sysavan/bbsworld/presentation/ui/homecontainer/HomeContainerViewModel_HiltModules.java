/*
 * Registers HomeContainerViewModel in two class-keyed maps. BindsModule maps its key to the view
 * model as a ViewModel, and KeyModule maps the same key to true. Both use LazyClassKey, which keys
 * entries by the class name string.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeContainerViewModel_HiltModules {
  private HomeContainerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeContainerViewModel.class)
    public abstract ViewModel binds(HomeContainerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeContainerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
