package kr.co.sysavan.bbsworld.presentation.ui.parent;

/**
 * Exposes a String that uniquely identifies the binding of {@link ParentViewModel} via a
 * {@link dagger.multibindings.LazyClassKey}.
 */
public final class ParentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * A field of this type keeps the class referenced, so the name below still resolves.
   */
  static ParentViewModel keepFieldType;

  /**
   * Must equal ParentViewModel's fully qualified name, because the map is keyed by this string.
   */
  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.parent.ParentViewModel";
}
