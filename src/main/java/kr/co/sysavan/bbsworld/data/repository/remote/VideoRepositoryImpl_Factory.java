/*
 * Builds VideoRepositoryImpl instances for Dagger from a Context, an SSMembershipConfig and an
 * APIService, each pulled from its own provider and passed to the constructor. The providers are
 * stored once at construction and read on every get(), so each get() yields a new repository.
 * Whether the three dependencies are shared between repositories depends on how those providers
 * are scoped. The static create overloads and newInstance let callers build the factory or the
 * repository without an existing factory instance.
 */
package kr.co.sysavan.bbsworld.data.repository.remote;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig;
import kr.co.sysavan.bbsworld.data.repository.APIService;

public final class VideoRepositoryImpl_Factory implements Factory<VideoRepositoryImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<SSMembershipConfig> membershipConfigProvider;

  private final Provider<APIService> serviceProvider;

  /**
   * Stores the providers without null checks; a null provider fails with a NullPointerException
   * only when get() later calls it.
   */
  public VideoRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<APIService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.membershipConfigProvider = membershipConfigProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VideoRepositoryImpl get() {
    // Java evaluates arguments left to right, so the context provider is queried before the
    // membership config and the service providers.
    return newInstance(contextProvider.get(), membershipConfigProvider.get(), serviceProvider.get());
  }

  public static VideoRepositoryImpl_Factory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SSMembershipConfig> membershipConfigProvider,
      javax.inject.Provider<APIService> serviceProvider) {
    // Wraps each javax.inject.Provider as a Dagger provider so that the constructor's parameter
    // types are met.
    return new VideoRepositoryImpl_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(membershipConfigProvider), Providers.asDaggerProvider(serviceProvider));
  }

  public static VideoRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<SSMembershipConfig> membershipConfigProvider,
      Provider<APIService> serviceProvider) {
    return new VideoRepositoryImpl_Factory(contextProvider, membershipConfigProvider, serviceProvider);
  }

  public static VideoRepositoryImpl newInstance(Context context,
      SSMembershipConfig membershipConfig, APIService service) {
    return new VideoRepositoryImpl(context, membershipConfig, service);
  }
}
