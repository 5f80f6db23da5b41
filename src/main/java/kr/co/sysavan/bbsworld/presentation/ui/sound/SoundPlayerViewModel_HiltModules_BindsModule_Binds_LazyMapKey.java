package kr.co.sysavan.bbsworld.presentation.ui.sound;

public final class SoundPlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps a typed reference to the key class.
  static SoundPlayerViewModel keepFieldType;

  /**
   * Must equal SoundPlayerViewModel's fully qualified name. Update it if that class is renamed or
   * moved.
   */
  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.sound.SoundPlayerViewModel";
}
