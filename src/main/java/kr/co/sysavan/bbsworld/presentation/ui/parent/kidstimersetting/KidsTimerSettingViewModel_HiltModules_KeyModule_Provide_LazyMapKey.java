package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting;

/**
 * Exposes a String that uniquely identifies the binding of {@link KidsTimerSettingViewModel} via
 * a {@link dagger.multibindings.LazyClassKey}.
 */
public final class KidsTimerSettingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * A field of this type keeps the class referenced, so the name below still resolves.
   */
  static KidsTimerSettingViewModel keepFieldType;

  /**
   * Must equal KidsTimerSettingViewModel's fully qualified name, matching the key used by the
   * binds module.
   */
  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel";
}
