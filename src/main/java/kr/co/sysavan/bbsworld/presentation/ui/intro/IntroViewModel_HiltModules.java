/*
 * Puts IntroViewModel into two maps under the same lazy class key, which is its name as a string.
 * BindsModule contributes the view model as a ViewModel, and KeyModule contributes true. Private
 * constructors keep the holder class and both modules from being instantiated.
 */
package kr.co.sysavan.bbsworld.presentation.ui.intro;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IntroViewModel_HiltModules {
  private IntroViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(IntroViewModel.class)
    public abstract ViewModel binds(IntroViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IntroViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
