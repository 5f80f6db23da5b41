/*
 * Produces SSSoundPlayer instances for Dagger from a Context and a DataStoreRepository held in two
 * providers. get() asks each provider for a value and passes both to newInstance, which calls the
 * constructor, so every get() returns a new player. create comes in two forms so that callers
 * holding either javax.inject or Dagger providers can build the factory.
 */
package kr.co.sysavan.bbsworld.domain.soundplayer;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository;

public final class SSSoundPlayer_Factory implements Factory<SSSoundPlayer> {
  private final Provider<Context> contextProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  public SSSoundPlayer_Factory(Provider<Context> contextProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public SSSoundPlayer get() {
    // Context comes first, then the repository, matching newInstance and the SSSoundPlayer
    // constructor. The providers may return shared or new objects depending on their own scope.
    return newInstance(contextProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static SSSoundPlayer_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    return new SSSoundPlayer_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(dataStoreRepositoryProvider));
  }

  public static SSSoundPlayer_Factory create(Provider<Context> contextProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    // No wrapping is done here: the Dagger providers are stored as given.
    return new SSSoundPlayer_Factory(contextProvider, dataStoreRepositoryProvider);
  }

  public static SSSoundPlayer newInstance(Context context,
      DataStoreRepository dataStoreRepository) {
    return new SSSoundPlayer(context, dataStoreRepository);
  }
}
