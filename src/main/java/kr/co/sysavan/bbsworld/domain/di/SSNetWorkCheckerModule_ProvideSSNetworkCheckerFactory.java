/*
 * Supplies SSNetworkChecker to Dagger by calling provideSSNetworkChecker on the module's shared
 * INSTANCE with the Context from its one provider. SSNetworkChecker_Factory calls the constructor
 * instead, whereas this path returns whatever the module method produces. get() therefore gives a
 * fresh checker only if that method builds one.
 */
package kr.co.sysavan.bbsworld.domain.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.networkchecker.SSNetworkChecker;

public final class SSNetWorkCheckerModule_ProvideSSNetworkCheckerFactory implements Factory<SSNetworkChecker> {
  private final Provider<Context> contextProvider;

  public SSNetWorkCheckerModule_ProvideSSNetworkCheckerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SSNetworkChecker get() {
    return provideSSNetworkChecker(contextProvider.get());
  }

  public static SSNetWorkCheckerModule_ProvideSSNetworkCheckerFactory create(
      javax.inject.Provider<Context> contextProvider) {
    return new SSNetWorkCheckerModule_ProvideSSNetworkCheckerFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static SSNetWorkCheckerModule_ProvideSSNetworkCheckerFactory create(
      Provider<Context> contextProvider) {
    return new SSNetWorkCheckerModule_ProvideSSNetworkCheckerFactory(contextProvider);
  }

  public static SSNetworkChecker provideSSNetworkChecker(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(SSNetWorkCheckerModule.INSTANCE.provideSSNetworkChecker(context));
  }
}
