/*
 * Implements DownloadWorker_AssistedFactory by forwarding to DownloadWorker_Factory. That factory
 * supplies the injected SSDownloadManager, while the caller of create supplies the Context and
 * WorkerParameters. Both static methods wrap a new instance in InstanceFactory and return it as a
 * javax.inject Provider or a Dagger Provider.
 */
package kr.co.sysavan.bbsworld.domain.worker.downloader;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DownloadWorker_AssistedFactory_Impl implements DownloadWorker_AssistedFactory {
  private final DownloadWorker_Factory delegateFactory;

  DownloadWorker_AssistedFactory_Impl(DownloadWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DownloadWorker create(Context context, WorkerParameters parameters) {
    // The Context and parameters pass straight through, and only the download manager comes from
    // injection.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<DownloadWorker_AssistedFactory> create(
      DownloadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DownloadWorker_AssistedFactory> createFactoryProvider(
      DownloadWorker_Factory delegateFactory) {
    return InstanceFactory.create(new DownloadWorker_AssistedFactory_Impl(delegateFactory));
  }
}
