/*
 * Declares the assisted factory type that Dagger implements to create DownloadWorker through
 * WorkerAssistedFactory.
 */
package kr.co.sysavan.bbsworld.domain.worker.downloader;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface DownloadWorker_AssistedFactory extends WorkerAssistedFactory<DownloadWorker> {
}
