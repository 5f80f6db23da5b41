/*
 * Supplies UserContentGroupDetailUseCase instances to Dagger, each built around a
 * UserContentGroupDetailRepository taken from the stored provider. get resolves the repository
 * when it is called and hands it to newInstance, which only calls the use case constructor. create
 * is the static entry point, with one overload for each provider type.
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.remote.UserContentGroupDetailRepository;

public final class UserContentGroupDetailUseCase_Factory implements Factory<UserContentGroupDetailUseCase> {
  private final Provider<UserContentGroupDetailRepository> userContentGroupDetailRepositoryProvider;

  public UserContentGroupDetailUseCase_Factory(
      Provider<UserContentGroupDetailRepository> userContentGroupDetailRepositoryProvider) {
    this.userContentGroupDetailRepositoryProvider = userContentGroupDetailRepositoryProvider;
  }

  @Override
  public UserContentGroupDetailUseCase get() {
    // The repository is fetched again on each get, so the factory holds no instance between calls.
    return newInstance(userContentGroupDetailRepositoryProvider.get());
  }

  public static UserContentGroupDetailUseCase_Factory create(
      javax.inject.Provider<UserContentGroupDetailRepository> userContentGroupDetailRepositoryProvider) {
    // Providers.asDaggerProvider adapts the javax.inject provider, so both overloads end in the
    // same constructor.
    return new UserContentGroupDetailUseCase_Factory(Providers.asDaggerProvider(userContentGroupDetailRepositoryProvider));
  }

  public static UserContentGroupDetailUseCase_Factory create(
      Provider<UserContentGroupDetailRepository> userContentGroupDetailRepositoryProvider) {
    return new UserContentGroupDetailUseCase_Factory(userContentGroupDetailRepositoryProvider);
  }

  public static UserContentGroupDetailUseCase newInstance(
      UserContentGroupDetailRepository userContentGroupDetailRepository) {
    return new UserContentGroupDetailUseCase(userContentGroupDetailRepository);
  }
}
