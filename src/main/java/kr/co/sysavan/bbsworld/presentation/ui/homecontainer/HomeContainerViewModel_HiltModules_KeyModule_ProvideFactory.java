/*
 * Supplies the constant true that KeyModule contributes for HomeContainerViewModel. One shared
 * instance is created lazily by a holder class on the first create() call, and Java class
 * initialization makes that thread-safe.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer;

import dagger.internal.Factory;

public final class HomeContainerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeContainerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeContainerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final HomeContainerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeContainerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
