/*
 * Creates UserMeUseCase objects for Dagger from a UserMeRepository provider kept in a final field.
 * get pulls one repository and forwards it to newInstance. The two create overloads differ only in
 * whether the incoming provider is a javax.inject one, which is adapted first.
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.remote.UserMeRepository;

public final class UserMeUseCase_Factory implements Factory<UserMeUseCase> {
  private final Provider<UserMeRepository> userMeRepositoryProvider;

  public UserMeUseCase_Factory(Provider<UserMeRepository> userMeRepositoryProvider) {
    this.userMeRepositoryProvider = userMeRepositoryProvider;
  }

  @Override
  public UserMeUseCase get() {
    return newInstance(userMeRepositoryProvider.get());
  }

  public static UserMeUseCase_Factory create(
      javax.inject.Provider<UserMeRepository> userMeRepositoryProvider) {
    return new UserMeUseCase_Factory(Providers.asDaggerProvider(userMeRepositoryProvider));
  }

  public static UserMeUseCase_Factory create(
      Provider<UserMeRepository> userMeRepositoryProvider) {
    return new UserMeUseCase_Factory(userMeRepositoryProvider);
  }

  public static UserMeUseCase newInstance(UserMeRepository userMeRepository) {
    // Code that already holds a repository can call newInstance directly, without going through
    // the provider.
    return new UserMeUseCase(userMeRepository);
  }
}
