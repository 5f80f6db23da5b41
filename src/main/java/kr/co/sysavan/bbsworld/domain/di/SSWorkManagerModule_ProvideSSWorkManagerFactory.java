/*
 * Supplies SSWorkManager to Dagger by handing the Context from its single provider to
 * provideSSWorkManager on the module's INSTANCE. Every get() re-reads the provider and calls the
 * module method again, so any sharing of the manager is decided by that method or by scoping
 * outside this class.
 */
package kr.co.sysavan.bbsworld.domain.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager;

public final class SSWorkManagerModule_ProvideSSWorkManagerFactory implements Factory<SSWorkManager> {
  private final Provider<Context> contextProvider;

  public SSWorkManagerModule_ProvideSSWorkManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SSWorkManager get() {
    return provideSSWorkManager(contextProvider.get());
  }

  public static SSWorkManagerModule_ProvideSSWorkManagerFactory create(
      javax.inject.Provider<Context> contextProvider) {
    return new SSWorkManagerModule_ProvideSSWorkManagerFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static SSWorkManagerModule_ProvideSSWorkManagerFactory create(
      Provider<Context> contextProvider) {
    return new SSWorkManagerModule_ProvideSSWorkManagerFactory(contextProvider);
  }

  public static SSWorkManager provideSSWorkManager(Context context) {
    // A null result from the module method is rejected here with a NullPointerException rather
    // than passed on to the code being injected.
    return Preconditions.checkNotNullFromProvides(SSWorkManagerModule.INSTANCE.provideSSWorkManager(context));
  }
}
