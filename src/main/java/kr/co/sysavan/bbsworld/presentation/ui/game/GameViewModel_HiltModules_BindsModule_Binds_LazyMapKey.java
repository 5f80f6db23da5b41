/*
 * Holds GameViewModel's fully qualified name as its lazy map key string.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game;

public final class GameViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static GameViewModel keepFieldType;

  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.game.GameViewModel";
}
