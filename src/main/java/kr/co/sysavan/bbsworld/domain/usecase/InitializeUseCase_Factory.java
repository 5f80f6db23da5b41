/*
 * Builds InitializeUseCase for Dagger from two repositories that share the simple name
 * InitialRepository: the imported remote one, and the local one, which has to be written with its
 * full package name to avoid the clash. get() pulls one value from each provider and passes them,
 * remote first, to newInstance and on to the constructor, giving a new use case per call.
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.remote.InitialRepository;

public final class InitializeUseCase_Factory implements Factory<InitializeUseCase> {
  private final Provider<InitialRepository> remoteRepositoryProvider;

  /**
   * The fully qualified type keeps this field distinct from the remote InitialRepository; because
   * the two types differ, passing them in swapped order fails to compile.
   */
  private final Provider<kr.co.sysavan.bbsworld.domain.repository.local.InitialRepository> localRepositoryProvider;

  public InitializeUseCase_Factory(Provider<InitialRepository> remoteRepositoryProvider,
      Provider<kr.co.sysavan.bbsworld.domain.repository.local.InitialRepository> localRepositoryProvider) {
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public InitializeUseCase get() {
    // The remote provider is queried before the local one, since Java evaluates arguments left to
    // right.
    return newInstance(remoteRepositoryProvider.get(), localRepositoryProvider.get());
  }

  public static InitializeUseCase_Factory create(
      javax.inject.Provider<InitialRepository> remoteRepositoryProvider,
      javax.inject.Provider<kr.co.sysavan.bbsworld.domain.repository.local.InitialRepository> localRepositoryProvider) {
    return new InitializeUseCase_Factory(Providers.asDaggerProvider(remoteRepositoryProvider), Providers.asDaggerProvider(localRepositoryProvider));
  }

  public static InitializeUseCase_Factory create(
      Provider<InitialRepository> remoteRepositoryProvider,
      Provider<kr.co.sysavan.bbsworld.domain.repository.local.InitialRepository> localRepositoryProvider) {
    return new InitializeUseCase_Factory(remoteRepositoryProvider, localRepositoryProvider);
  }

  public static InitializeUseCase newInstance(InitialRepository remoteRepository,
      kr.co.sysavan.bbsworld.domain.repository.local.InitialRepository localRepository) {
    return new InitializeUseCase(remoteRepository, localRepository);
  }
}
