/*
 * Holds the view model's full class name as a string, plus a static field of that type, for
 * KeyModule's map entry.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail;

public final class ContentGroupDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ContentGroupDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail.ContentGroupDetailViewModel";
}
