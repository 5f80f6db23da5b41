/*
 * Binds the assisted factory into Dagger's singleton-component map of WorkerAssistedFactory
 * instances.
 */
package kr.co.sysavan.bbsworld.domain.worker.downloader;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(SingletonComponent.class)
public interface DownloadWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("kr.co.sysavan.bbsworld.domain.worker.downloader.DownloadWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      DownloadWorker_AssistedFactory factory);
}
