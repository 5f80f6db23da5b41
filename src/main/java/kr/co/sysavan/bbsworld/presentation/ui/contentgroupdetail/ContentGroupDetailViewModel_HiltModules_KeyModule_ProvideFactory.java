/*
 * Supplies KeyModule's true marker as a Boolean factory. create returns one shared instance, built
 * lazily when the nested holder class is first initialized. get() boxes the value from provide(),
 * which delegates to KeyModule.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail;

import dagger.internal.Factory;

public final class ContentGroupDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContentGroupDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContentGroupDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ContentGroupDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentGroupDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
