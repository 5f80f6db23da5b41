/*
 * Builds SSNetworkChecker for Dagger by calling its constructor with the Context from a single
 * provider, giving a new checker on every get(). The module-based factory in the di package offers
 * a second route that goes through the module method instead.
 */
package kr.co.sysavan.bbsworld.domain.networkchecker;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SSNetworkChecker_Factory implements Factory<SSNetworkChecker> {
  private final Provider<Context> contextProvider;

  public SSNetworkChecker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SSNetworkChecker get() {
    return newInstance(contextProvider.get());
  }

  public static SSNetworkChecker_Factory create(javax.inject.Provider<Context> contextProvider) {
    // The javax.inject.Provider is wrapped before storage because the field holds Dagger's
    // Provider type.
    return new SSNetworkChecker_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static SSNetworkChecker_Factory create(Provider<Context> contextProvider) {
    return new SSNetworkChecker_Factory(contextProvider);
  }

  public static SSNetworkChecker newInstance(Context context) {
    return new SSNetworkChecker(context);
  }
}
