package kr.co.sysavan.bbsworld.presentation.ui.membership;

/**
 * Exposes a String that uniquely identifies the binding of {@link MembershipViewModel} via a
 * {@link dagger.multibindings.LazyClassKey}.
 */
public final class MembershipViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * A field of this type keeps the class referenced, so the name below still resolves.
   */
  static MembershipViewModel keepFieldType;

  /**
   * Must equal MembershipViewModel's fully qualified name, because the map is keyed by this
   * string.
   */
  public static String lazyClassKeyName = "kr.co.sysavan.bbsworld.presentation.ui.membership.MembershipViewModel";
}
