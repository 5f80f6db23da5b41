/*
 * Creates LikeUseCase for Dagger from the LikeRepository supplied by a single provider, building a
 * new use case on every get().
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.remote.LikeRepository;

public final class LikeUseCase_Factory implements Factory<LikeUseCase> {
  private final Provider<LikeRepository> likeRepositoryProvider;

  public LikeUseCase_Factory(Provider<LikeRepository> likeRepositoryProvider) {
    // The provider is kept without a null check; a null provider fails with a NullPointerException
    // only when get() runs.
    this.likeRepositoryProvider = likeRepositoryProvider;
  }

  @Override
  public LikeUseCase get() {
    return newInstance(likeRepositoryProvider.get());
  }

  public static LikeUseCase_Factory create(
      javax.inject.Provider<LikeRepository> likeRepositoryProvider) {
    return new LikeUseCase_Factory(Providers.asDaggerProvider(likeRepositoryProvider));
  }

  public static LikeUseCase_Factory create(Provider<LikeRepository> likeRepositoryProvider) {
    return new LikeUseCase_Factory(likeRepositoryProvider);
  }

  public static LikeUseCase newInstance(LikeRepository likeRepository) {
    // Can be called directly with a repository, bypassing the provider.
    return new LikeUseCase(likeRepository);
  }
}
