/*
 * Builds MembershipViewModel instances from two providers, one for SSMembershipConfig and one for
 * UserMeUseCase. The factory is obtained through either create overload. Each get call then pulls
 * one value from every provider and hands them to newInstance, which runs the constructor.
 */
package kr.co.sysavan.bbsworld.presentation.ui.membership;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase;

public final class MembershipViewModel_Factory implements Factory<MembershipViewModel> {
  private final Provider<SSMembershipConfig> membershipConfigProvider;

  private final Provider<UserMeUseCase> userMeUseCaseProvider;

  public MembershipViewModel_Factory(Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<UserMeUseCase> userMeUseCaseProvider) {
    this.membershipConfigProvider = membershipConfigProvider;
    this.userMeUseCaseProvider = userMeUseCaseProvider;
  }

  @Override
  public MembershipViewModel get() {
    // The config is fetched before the use case, and a new view model is built on every call.
    // Whether the dependencies themselves are shared depends on what each provider returns.
    return newInstance(membershipConfigProvider.get(), userMeUseCaseProvider.get());
  }

  /**
   * Wraps the javax.inject providers with Providers.asDaggerProvider, because the constructor
   * stores only dagger.internal.Provider values.
   */
  public static MembershipViewModel_Factory create(
      javax.inject.Provider<SSMembershipConfig> membershipConfigProvider,
      javax.inject.Provider<UserMeUseCase> userMeUseCaseProvider) {
    return new MembershipViewModel_Factory(Providers.asDaggerProvider(membershipConfigProvider), Providers.asDaggerProvider(userMeUseCaseProvider));
  }

  public static MembershipViewModel_Factory create(
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<UserMeUseCase> userMeUseCaseProvider) {
    return new MembershipViewModel_Factory(membershipConfigProvider, userMeUseCaseProvider);
  }

  public static MembershipViewModel newInstance(SSMembershipConfig config, UserMeUseCase userMeUseCase) {
    return new MembershipViewModel(config, userMeUseCase);
  }
}
