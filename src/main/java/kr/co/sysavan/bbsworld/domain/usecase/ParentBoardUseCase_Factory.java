/*
 * Builds ParentBoardUseCase for Dagger from the ParentBoardRepository returned by its one
 * provider. get() queries the provider each time and passes the result through newInstance to the
 * constructor, so callers receive a new use case per call.
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.remote.ParentBoardRepository;

public final class ParentBoardUseCase_Factory implements Factory<ParentBoardUseCase> {
  private final Provider<ParentBoardRepository> parentRepositoryProvider;

  public ParentBoardUseCase_Factory(Provider<ParentBoardRepository> parentRepositoryProvider) {
    this.parentRepositoryProvider = parentRepositoryProvider;
  }

  @Override
  public ParentBoardUseCase get() {
    return newInstance(parentRepositoryProvider.get());
  }

  public static ParentBoardUseCase_Factory create(
      javax.inject.Provider<ParentBoardRepository> parentRepositoryProvider) {
    // Wraps the javax.inject.Provider for storage; the overload below accepts a Dagger Provider
    // unchanged.
    return new ParentBoardUseCase_Factory(Providers.asDaggerProvider(parentRepositoryProvider));
  }

  public static ParentBoardUseCase_Factory create(
      Provider<ParentBoardRepository> parentRepositoryProvider) {
    return new ParentBoardUseCase_Factory(parentRepositoryProvider);
  }

  public static ParentBoardUseCase newInstance(ParentBoardRepository parentRepository) {
    return new ParentBoardUseCase(parentRepository);
  }
}
