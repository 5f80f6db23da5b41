package kr.co.sysavan.bbsworld.presentation.ui.homecontainer;

// Holds the name of the class used as lazy map key.
public final class HomeContainerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static HomeContainerViewModel keepFieldType;

  /**
   * Must equal HomeContainerViewModel's fully qualified name, or the key no longer matches the
   * class.
   */
  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerViewModel";
}
