/*
 * Supplies the KeyModule constant true as a Boolean factory. create returns one shared instance
 * held in InstanceHolder, which the JVM initialises on first access.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent;

import dagger.internal.Factory;

public final class ParentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to Boolean.
    return provide();
  }

  public static ParentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ParentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ParentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
