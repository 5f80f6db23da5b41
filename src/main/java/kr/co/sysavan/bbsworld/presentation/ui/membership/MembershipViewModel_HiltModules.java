/*
 * Registers MembershipViewModel in two class-keyed maps. BindsModule puts the view model itself
 * under the ViewModel type, and KeyModule puts the constant true under the same key.
 */
package kr.co.sysavan.bbsworld.presentation.ui.membership;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MembershipViewModel_HiltModules {
  private MembershipViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MembershipViewModel.class)
    public abstract ViewModel binds(MembershipViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * LazyClassKey keys the entry by the class name string, so the class literal is not needed to
     * build the map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MembershipViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
