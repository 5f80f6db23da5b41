/*
 * Registers ContentGroupDetailViewModel in two map multibindings keyed lazily by its class.
 * KeyModule contributes a constant true marker, and BindsModule binds the class itself as a
 * ViewModel. Private constructors prevent instantiation of the holder and both modules.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContentGroupDetailViewModel_HiltModules {
  private ContentGroupDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContentGroupDetailViewModel.class)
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
    @LazyClassKey(ContentGroupDetailViewModel.class)
    public abstract ViewModel binds(ContentGroupDetailViewModel vm);
  }
}
