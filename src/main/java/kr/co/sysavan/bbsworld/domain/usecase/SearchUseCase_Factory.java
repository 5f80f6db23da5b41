/*
 * Builds a SearchUseCase for Dagger from a stored SearchRepository provider. The constructor or
 * either create overload keeps the provider. Each get call asks it for a repository and passes
 * that to newInstance, so whether use cases share a repository depends on how the provider is
 * scoped.
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.remote.SearchRepository;

public final class SearchUseCase_Factory implements Factory<SearchUseCase> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  public SearchUseCase_Factory(Provider<SearchRepository> searchRepositoryProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
  }

  @Override
  public SearchUseCase get() {
    // Every call makes a new SearchUseCase, because this factory keeps no instance.
    return newInstance(searchRepositoryProvider.get());
  }

  public static SearchUseCase_Factory create(
      javax.inject.Provider<SearchRepository> searchRepositoryProvider) {
    return new SearchUseCase_Factory(Providers.asDaggerProvider(searchRepositoryProvider));
  }

  public static SearchUseCase_Factory create(
      Provider<SearchRepository> searchRepositoryProvider) {
    return new SearchUseCase_Factory(searchRepositoryProvider);
  }

  public static SearchUseCase newInstance(SearchRepository searchRepository) {
    return new SearchUseCase(searchRepository);
  }
}
