/*
 * Creates HomeContainerUseCase for Dagger using the HomeContainerRepository obtained from a single
 * provider. That provider is stored at construction and queried on every get(), so each get()
 * constructs a new use case.
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.remote.HomeContainerRepository;

public final class HomeContainerUseCase_Factory implements Factory<HomeContainerUseCase> {
  private final Provider<HomeContainerRepository> homeContainerRepositoryProvider;

  public HomeContainerUseCase_Factory(
      Provider<HomeContainerRepository> homeContainerRepositoryProvider) {
    this.homeContainerRepositoryProvider = homeContainerRepositoryProvider;
  }

  @Override
  public HomeContainerUseCase get() {
    return newInstance(homeContainerRepositoryProvider.get());
  }

  public static HomeContainerUseCase_Factory create(
      javax.inject.Provider<HomeContainerRepository> homeContainerRepositoryProvider) {
    // This overload accepts a javax.inject.Provider and wraps it; a caller already holding a
    // Dagger Provider can use the overload below and skip the wrapping.
    return new HomeContainerUseCase_Factory(Providers.asDaggerProvider(homeContainerRepositoryProvider));
  }

  public static HomeContainerUseCase_Factory create(
      Provider<HomeContainerRepository> homeContainerRepositoryProvider) {
    return new HomeContainerUseCase_Factory(homeContainerRepositoryProvider);
  }

  public static HomeContainerUseCase newInstance(
      HomeContainerRepository homeContainerRepository) {
    // Called by get(), and also callable directly with an existing repository.
    return new HomeContainerUseCase(homeContainerRepository);
  }
}
