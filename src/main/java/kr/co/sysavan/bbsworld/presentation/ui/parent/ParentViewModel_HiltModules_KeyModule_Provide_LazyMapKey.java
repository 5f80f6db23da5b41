package kr.co.sysavan.bbsworld.presentation.ui.parent;

/**
 * Exposes a String that uniquely identifies the binding of {@link ParentViewModel} via a
 * {@link dagger.multibindings.LazyClassKey}.
 */
public final class ParentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * A field of this type keeps the class referenced, so the name below still resolves.
   */
  static ParentViewModel keepFieldType;

  /**
   * Must equal ParentViewModel's fully qualified name, matching the key used by the binds module.
   */
  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.parent.ParentViewModel";
}
