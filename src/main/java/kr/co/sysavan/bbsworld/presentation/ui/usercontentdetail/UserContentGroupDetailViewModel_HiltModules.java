/*
 * Registers UserContentGroupDetailViewModel with Hilt. BindsModule adds the instance to a
 * ViewModel map under a lazily resolved class key, and KeyModule adds an entry under the same key
 * to a boolean map.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserContentGroupDetailViewModel_HiltModules {
  private UserContentGroupDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserContentGroupDetailViewModel.class)
    public abstract ViewModel binds(UserContentGroupDetailViewModel viewModel);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserContentGroupDetailViewModel.class)
    public static boolean provide() {
      // Always true; only the class key differs from the entries for other view models.
      return true;
    }
  }
}
