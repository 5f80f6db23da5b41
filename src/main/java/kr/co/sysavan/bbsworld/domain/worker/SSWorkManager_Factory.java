/*
 * Lets Dagger build SSWorkManager from an Android Context. The Context provider is stored once.
 * Each get call fetches a Context from it and builds a new SSWorkManager through newInstance.
 */
package kr.co.sysavan.bbsworld.domain.worker;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SSWorkManager_Factory implements Factory<SSWorkManager> {
  private final Provider<Context> contextProvider;

  public SSWorkManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SSWorkManager get() {
    // The provider's binding decides which Context arrives here, not this factory.
    return newInstance(contextProvider.get());
  }

  public static SSWorkManager_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new SSWorkManager_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static SSWorkManager_Factory create(Provider<Context> contextProvider) {
    return new SSWorkManager_Factory(contextProvider);
  }

  public static SSWorkManager newInstance(Context context) {
    return new SSWorkManager(context);
  }
}
