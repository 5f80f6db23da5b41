/*
 * Registers ParentViewModel in two class-keyed maps. BindsModule adds the view model under the
 * ViewModel type, and KeyModule adds the constant true under the same key.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ParentViewModel_HiltModules {
  private ParentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ParentViewModel.class)
    public abstract ViewModel binds(ParentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true unconditionally, so the entry carries no data beyond the presence of its key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ParentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
