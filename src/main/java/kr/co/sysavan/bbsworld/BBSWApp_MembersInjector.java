/*
 * Sets the app's HiltWorkerFactory field from a provider, resolving the factory only when
 * injection runs.
 */
package kr.co.sysavan.bbsworld;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class BBSWApp_MembersInjector implements MembersInjector<BBSWApp> {
  /**
   * Queried on each injectMembers call, not at construction.
   */
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public BBSWApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<BBSWApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new BBSWApp_MembersInjector(workerFactoryProvider);
  }

  /**
   * Overload for javax.inject providers, adapted to Dagger's Provider type first.
   */
  public static MembersInjector<BBSWApp> create(
      javax.inject.Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new BBSWApp_MembersInjector(Providers.asDaggerProvider(workerFactoryProvider));
  }

  @Override
  public void injectMembers(BBSWApp instance) {
    // Delegates to the static setter, which callers already holding a factory can call directly.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so workerFactory must not be private in BBSWApp.
   */
  public static void injectWorkerFactory(BBSWApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
