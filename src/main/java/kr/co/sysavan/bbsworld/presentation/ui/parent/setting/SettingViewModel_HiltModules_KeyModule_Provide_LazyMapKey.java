package kr.co.sysavan.bbsworld.presentation.ui.parent.setting;

/**
 * Supplies the string key, SettingViewModel's fully qualified name, for KeyModule's map entry,
 * matching the key BindsModule uses.
 */
public final class SettingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.parent.setting.SettingViewModel";

  static SettingViewModel keepFieldType;
}
