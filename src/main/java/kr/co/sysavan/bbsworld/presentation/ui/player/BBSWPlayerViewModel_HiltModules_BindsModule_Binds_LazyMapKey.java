/*
 * Supplies the string key, BBSWPlayerViewModel's fully qualified name, under which BindsModule's
 * map entry is stored.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player;

public final class BBSWPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.player.BBSWPlayerViewModel";

  static BBSWPlayerViewModel keepFieldType;
}
