/*
 * Builds DownloadWorker objects by combining values given on each call, a Context and
 * WorkerParameters, with an SSDownloadManager taken from a stored provider. It has no get without
 * arguments, so it is reached through DownloadWorker_AssistedFactory_Impl, which passes the
 * runtime arguments in.
 */
package kr.co.sysavan.bbsworld.domain.worker.downloader;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;
import dagger.internal.Providers;

import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager;

public final class DownloadWorker_Factory {
  private final Provider<SSDownloadManager> downloadManagerProvider;

  public DownloadWorker_Factory(Provider<SSDownloadManager> downloadManagerProvider) {
    this.downloadManagerProvider = downloadManagerProvider;
  }

  public DownloadWorker get(Context context, WorkerParameters params) {
    // The download manager is requested from the provider on every call, next to the two arguments
    // the caller supplies.
    return newInstance(context, params, downloadManagerProvider.get());
  }

  public static DownloadWorker_Factory create(
      javax.inject.Provider<SSDownloadManager> downloadManagerProvider) {
    return new DownloadWorker_Factory(Providers.asDaggerProvider(downloadManagerProvider));
  }

  public static DownloadWorker_Factory create(
      Provider<SSDownloadManager> downloadManagerProvider) {
    return new DownloadWorker_Factory(downloadManagerProvider);
  }

  public static DownloadWorker newInstance(Context context, WorkerParameters params,
      SSDownloadManager downloadManager) {
    return new DownloadWorker(context, params, downloadManager);
  }
}
