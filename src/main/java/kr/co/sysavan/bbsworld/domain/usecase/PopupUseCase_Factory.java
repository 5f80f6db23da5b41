/*
 * Produces PopupUseCase for Dagger from two repositories, a remote PopupRepository and a local
 * PopupStatusRepository, each held by its own provider. get() reads both providers and passes them
 * to newInstance, which calls the PopupUseCase constructor, so each get() builds a new use case.
 * The create overloads either wrap javax.inject providers or accept Dagger providers as they are.
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.local.PopupStatusRepository;
import kr.co.sysavan.bbsworld.domain.repository.remote.PopupRepository;

public final class PopupUseCase_Factory implements Factory<PopupUseCase> {
  private final Provider<PopupRepository> popupRepositoryProvider;

  private final Provider<PopupStatusRepository> popupStatusRepositoryProvider;

  public PopupUseCase_Factory(Provider<PopupRepository> popupRepositoryProvider,
      Provider<PopupStatusRepository> popupStatusRepositoryProvider) {
    this.popupRepositoryProvider = popupRepositoryProvider;
    this.popupStatusRepositoryProvider = popupStatusRepositoryProvider;
  }

  @Override
  public PopupUseCase get() {
    // The popup repository is fetched before the status repository, in the order the constructor
    // expects.
    return newInstance(popupRepositoryProvider.get(), popupStatusRepositoryProvider.get());
  }

  public static PopupUseCase_Factory create(
      javax.inject.Provider<PopupRepository> popupRepositoryProvider,
      javax.inject.Provider<PopupStatusRepository> popupStatusRepositoryProvider) {
    return new PopupUseCase_Factory(Providers.asDaggerProvider(popupRepositoryProvider), Providers.asDaggerProvider(popupStatusRepositoryProvider));
  }

  public static PopupUseCase_Factory create(Provider<PopupRepository> popupRepositoryProvider,
      Provider<PopupStatusRepository> popupStatusRepositoryProvider) {
    return new PopupUseCase_Factory(popupRepositoryProvider, popupStatusRepositoryProvider);
  }

  public static PopupUseCase newInstance(PopupRepository popupRepository,
      PopupStatusRepository popupStatusRepository) {
    // Lets callers that already have both repositories build the use case without any provider.
    return new PopupUseCase(popupRepository, popupStatusRepository);
  }
}
