/*
 * Registers ContentGroupListViewModel in two map multibindings keyed lazily by its class.
 * KeyModule adds a constant true marker, and BindsModule binds the class as a ViewModel. Private
 * constructors block instantiation of the holder and both modules.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContentGroupListViewModel_HiltModules {
  private ContentGroupListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContentGroupListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContentGroupListViewModel.class)
    public abstract ViewModel binds(ContentGroupListViewModel vm);
  }
}
