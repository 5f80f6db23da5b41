package kr.co.sysavan.bbsworld.presentation.ui.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a typed reference to the key class.
  static SearchViewModel keepFieldType;

  /**
   * Must equal SearchViewModel's fully qualified name. Update it if that class is renamed or
   * moved.
   */
  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.search.SearchViewModel";
}
