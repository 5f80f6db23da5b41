/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, so get always boxes the constant true.
 * Because the factory keeps no state, create returns one shared instance. That instance is held in
 * a nested holder class, so it is only created when create is first called.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player;

import dagger.internal.Factory;

public final class BBSWPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BBSWPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BBSWPlayerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BBSWPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BBSWPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
