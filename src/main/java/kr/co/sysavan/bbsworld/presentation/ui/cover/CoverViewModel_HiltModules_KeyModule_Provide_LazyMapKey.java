/*
 * Holds CoverViewModel's fully qualified name as the string form of its lazy map key.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover;

public final class CoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CoverViewModel keepFieldType;

  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.cover.CoverViewModel";
}
