/*
 * Creates ContentGroupDetailUseCase for Dagger by passing the ContentGroupDetailRepository from
 * one provider to the use case constructor. The provider is kept in a final field at construction
 * and read again on each get(), so each call returns a new use case wrapping whatever repository
 * the provider yields.
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.remote.ContentGroupDetailRepository;

public final class ContentGroupDetailUseCase_Factory implements Factory<ContentGroupDetailUseCase> {
  private final Provider<ContentGroupDetailRepository> contentGroupDetailRepositoryProvider;

  public ContentGroupDetailUseCase_Factory(
      Provider<ContentGroupDetailRepository> contentGroupDetailRepositoryProvider) {
    // No null check is made; a null provider surfaces as a NullPointerException only at the first
    // get().
    this.contentGroupDetailRepositoryProvider = contentGroupDetailRepositoryProvider;
  }

  @Override
  public ContentGroupDetailUseCase get() {
    return newInstance(contentGroupDetailRepositoryProvider.get());
  }

  public static ContentGroupDetailUseCase_Factory create(
      javax.inject.Provider<ContentGroupDetailRepository> contentGroupDetailRepositoryProvider) {
    return new ContentGroupDetailUseCase_Factory(Providers.asDaggerProvider(contentGroupDetailRepositoryProvider));
  }

  public static ContentGroupDetailUseCase_Factory create(
      Provider<ContentGroupDetailRepository> contentGroupDetailRepositoryProvider) {
    return new ContentGroupDetailUseCase_Factory(contentGroupDetailRepositoryProvider);
  }

  public static ContentGroupDetailUseCase newInstance(
      ContentGroupDetailRepository contentGroupDetailRepository) {
    // Usable without a factory instance when the repository is already in hand.
    return new ContentGroupDetailUseCase(contentGroupDetailRepository);
  }
}
