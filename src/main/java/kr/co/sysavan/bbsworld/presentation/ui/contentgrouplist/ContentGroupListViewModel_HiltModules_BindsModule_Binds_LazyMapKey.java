/*
 * Holds the view model's full class name as a string, plus a static field of that type, for
 * BindsModule's entry.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist;

public final class ContentGroupListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ContentGroupListViewModel keepFieldType;

  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist.ContentGroupListViewModel";
}
