package kr.co.sysavan.bbsworld.presentation.ui.intro;

// Holds the name of the class used as lazy map key.
public final class IntroViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static IntroViewModel keepFieldType;

  /**
   * Must equal IntroViewModel's fully qualified name, or the key no longer matches the class.
   */
  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.intro.IntroViewModel";
}
