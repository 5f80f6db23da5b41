/*
 * Exposes KeyModule's constant true through a Dagger factory that is shared as a single instance.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover;

import dagger.internal.Factory;

public final class CoverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CoverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CoverViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * In the holder-class idiom, INSTANCE is built on the first create call, and JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final CoverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CoverViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
