package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail;

public final class UserContentGroupDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a typed reference to the key class.
  static UserContentGroupDetailViewModel keepFieldType;

  /**
   * Must equal UserContentGroupDetailViewModel's fully qualified name. Update it if that class is
   * renamed or moved.
   */
  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail.UserContentGroupDetailViewModel";
}
