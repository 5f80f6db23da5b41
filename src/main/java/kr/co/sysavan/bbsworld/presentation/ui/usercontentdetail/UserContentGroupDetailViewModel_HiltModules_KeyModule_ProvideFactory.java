/*
 * Exposes KeyModule.provide() as a Dagger Factory<Boolean>: get() delegates to the static
 * provide(), so it always yields a boxed true, and create() returns a single shared factory.
 */
package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail;

import dagger.internal.Factory;

public final class UserContentGroupDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserContentGroupDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserContentGroupDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder once, on first access, so every create() call returns this
     * same object.
     */
    static final UserContentGroupDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserContentGroupDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
