/*
 * Fills the two injectable fields of a MembershipService from stored providers. Callers build it
 * through either create overload, then injectMembers pulls one value from each provider and hands
 * it to the matching static setter. The setter writes the field directly, so both fields must stay
 * reachable from this package.
 */
package kr.co.sysavan.bbsworld.presentation.service;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase;

public final class MembershipService_MembersInjector implements MembersInjector<MembershipService> {
  private final Provider<SSMembershipConfig> membershipConfigProvider;

  private final Provider<UserMeUseCase> userMeUseCaseProvider;

  public MembershipService_MembersInjector(Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<UserMeUseCase> userMeUseCaseProvider) {
    this.membershipConfigProvider = membershipConfigProvider;
    this.userMeUseCaseProvider = userMeUseCaseProvider;
  }

  public static MembersInjector<MembershipService> create(
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<UserMeUseCase> userMeUseCaseProvider) {
    return new MembershipService_MembersInjector(membershipConfigProvider, userMeUseCaseProvider);
  }

  /**
   * Accepts javax.inject providers and adapts each with Providers.asDaggerProvider, so both
   * provider kinds reach the same constructor.
   */
  public static MembersInjector<MembershipService> create(
      javax.inject.Provider<SSMembershipConfig> membershipConfigProvider,
      javax.inject.Provider<UserMeUseCase> userMeUseCaseProvider) {
    return new MembershipService_MembersInjector(Providers.asDaggerProvider(membershipConfigProvider), Providers.asDaggerProvider(userMeUseCaseProvider));
  }

  @Override
  public void injectMembers(MembershipService instance) {
    // Each call invokes get() on its provider. Whether that returns a shared object or a new one
    // depends on that provider's binding.
    injectMembershipConfig(instance, membershipConfigProvider.get());
    injectUserMeUseCase(instance, userMeUseCaseProvider.get());
  }

  public static void injectMembershipConfig(MembershipService instance,
      SSMembershipConfig membershipConfig) {
    instance.membershipConfig = membershipConfig;
  }

  public static void injectUserMeUseCase(MembershipService instance, UserMeUseCase userMeUseCase) {
    instance.userMeUseCase = userMeUseCase;
  }
}
