/*
 * Supplies ContentGroupListUseCase to Dagger, building each one from the
 * ContentGroupListRepository returned by a single provider. get() reads the provider and passes
 * the result through newInstance to the constructor, so every call produces a new use case.
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.remote.ContentGroupListRepository;

public final class ContentGroupListUseCase_Factory implements Factory<ContentGroupListUseCase> {
  private final Provider<ContentGroupListRepository> contentGroupListRepositoryProvider;

  public ContentGroupListUseCase_Factory(
      Provider<ContentGroupListRepository> contentGroupListRepositoryProvider) {
    this.contentGroupListRepositoryProvider = contentGroupListRepositoryProvider;
  }

  @Override
  public ContentGroupListUseCase get() {
    return newInstance(contentGroupListRepositoryProvider.get());
  }

  public static ContentGroupListUseCase_Factory create(
      javax.inject.Provider<ContentGroupListRepository> contentGroupListRepositoryProvider) {
    // Wraps the javax.inject.Provider with Providers.asDaggerProvider so it fits the field type;
    // the other overload takes a Dagger provider directly.
    return new ContentGroupListUseCase_Factory(Providers.asDaggerProvider(contentGroupListRepositoryProvider));
  }

  public static ContentGroupListUseCase_Factory create(
      Provider<ContentGroupListRepository> contentGroupListRepositoryProvider) {
    return new ContentGroupListUseCase_Factory(contentGroupListRepositoryProvider);
  }

  public static ContentGroupListUseCase newInstance(
      ContentGroupListRepository contentGroupListRepository) {
    // Mirrors the constructor exactly, so changing the use case's parameters means changing this
    // method and get() together.
    return new ContentGroupListUseCase(contentGroupListRepository);
  }
}
