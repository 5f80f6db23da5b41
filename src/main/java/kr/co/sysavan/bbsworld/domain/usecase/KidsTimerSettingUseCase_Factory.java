/*
 * Supplies KidsTimerSettingUseCase to Dagger by passing the local KidsTimerSettingRepository from
 * one provider into the use case constructor. The provider is fixed at construction and read on
 * each get(), so every call builds a new use case.
 */
package kr.co.sysavan.bbsworld.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.repository.local.KidsTimerSettingRepository;

public final class KidsTimerSettingUseCase_Factory implements Factory<KidsTimerSettingUseCase> {
  private final Provider<KidsTimerSettingRepository> localRepositoryProvider;

  public KidsTimerSettingUseCase_Factory(
      Provider<KidsTimerSettingRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public KidsTimerSettingUseCase get() {
    // Delegates to newInstance so that the constructor call lives in one place for both get() and
    // direct callers.
    return newInstance(localRepositoryProvider.get());
  }

  public static KidsTimerSettingUseCase_Factory create(
      javax.inject.Provider<KidsTimerSettingRepository> localRepositoryProvider) {
    // The javax.inject.Provider is converted to Dagger's Provider type to match the stored field.
    return new KidsTimerSettingUseCase_Factory(Providers.asDaggerProvider(localRepositoryProvider));
  }

  public static KidsTimerSettingUseCase_Factory create(
      Provider<KidsTimerSettingRepository> localRepositoryProvider) {
    return new KidsTimerSettingUseCase_Factory(localRepositoryProvider);
  }

  public static KidsTimerSettingUseCase newInstance(
      KidsTimerSettingRepository localRepository) {
    return new KidsTimerSettingUseCase(localRepository);
  }
}
