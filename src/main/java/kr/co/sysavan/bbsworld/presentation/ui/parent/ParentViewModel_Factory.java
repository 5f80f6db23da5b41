/*
 * Builds ParentViewModel instances from four providers: membership config, user-me use case,
 * parent board use case and sound player. Either create overload yields the factory. Each get call
 * then takes one value from every provider and passes them to newInstance, which calls the
 * constructor. The names differ between steps, for example parentUseCaseProvider feeds the
 * parentBoardUseCase argument. The position in newInstance decides which constructor slot each
 * value fills.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer;
import kr.co.sysavan.bbsworld.domain.usecase.ParentBoardUseCase;
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase;

public final class ParentViewModel_Factory implements Factory<ParentViewModel> {
  private final Provider<SSMembershipConfig> membershipConfigProvider;

  private final Provider<UserMeUseCase> userMeUseCaseProvider;

  private final Provider<ParentBoardUseCase> parentUseCaseProvider;

  private final Provider<SSSoundPlayer> soundPlayerProvider;

  public ParentViewModel_Factory(Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<UserMeUseCase> userMeUseCaseProvider,
      Provider<ParentBoardUseCase> parentUseCaseProvider,
      Provider<SSSoundPlayer> soundPlayerProvider) {
    this.membershipConfigProvider = membershipConfigProvider;
    this.userMeUseCaseProvider = userMeUseCaseProvider;
    this.parentUseCaseProvider = parentUseCaseProvider;
    this.soundPlayerProvider = soundPlayerProvider;
  }

  @Override
  public ParentViewModel get() {
    // Values are fetched in the written order, config first and sound player last, and a fresh
    // view model is built on every call.
    return newInstance(membershipConfigProvider.get(), userMeUseCaseProvider.get(), parentUseCaseProvider.get(), soundPlayerProvider.get());
  }

  /**
   * Converts each javax.inject provider with Providers.asDaggerProvider. The four parameters must
   * keep the constructor's order, since all of them are matched by position.
   */
  public static ParentViewModel_Factory create(
      javax.inject.Provider<SSMembershipConfig> membershipConfigProvider,
      javax.inject.Provider<UserMeUseCase> userMeUseCaseProvider,
      javax.inject.Provider<ParentBoardUseCase> parentUseCaseProvider,
      javax.inject.Provider<SSSoundPlayer> soundPlayerProvider) {
    return new ParentViewModel_Factory(Providers.asDaggerProvider(membershipConfigProvider), Providers.asDaggerProvider(userMeUseCaseProvider), Providers.asDaggerProvider(parentUseCaseProvider), Providers.asDaggerProvider(soundPlayerProvider));
  }

  public static ParentViewModel_Factory create(Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<UserMeUseCase> userMeUseCaseProvider,
      Provider<ParentBoardUseCase> parentUseCaseProvider,
      Provider<SSSoundPlayer> soundPlayerProvider) {
    return new ParentViewModel_Factory(membershipConfigProvider, userMeUseCaseProvider, parentUseCaseProvider, soundPlayerProvider);
  }

  /**
   * Static, so the view model can be built from ready instances without wrapping them in
   * providers.
   */
  public static ParentViewModel newInstance(SSMembershipConfig config, UserMeUseCase userMeUseCase,
      ParentBoardUseCase parentBoardUseCase, SSSoundPlayer soundPlayer) {
    return new ParentViewModel(config, userMeUseCase, parentBoardUseCase, soundPlayer);
  }
}
