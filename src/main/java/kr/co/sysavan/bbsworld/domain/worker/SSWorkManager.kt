/*
 * Builds and enqueues DownloadWorker jobs through WorkManager. Each request carries its download
 * type in its input Data, under the companion keys, and video requests also carry a source string
 * and item ids. Every start call enqueues unique work named by the tag with the REPLACE policy, so
 * a new start under the same name supersedes an unfinished one. The tag-only start methods use one
 * tag as both the unique work name and the request tag, and that request tag is what getWorkInfo
 * queries.
 */
package kr.co.sysavan.bbsworld.domain.worker

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.common.util.concurrent.ListenableFuture
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kr.co.sysavan.bbsworld.domain.worker.downloader.DownloadWorker

class SSWorkManager @Inject constructor(
    @ApplicationContext context: Context,
) {
    /**
     * Obtained from the application context, so this is the process-wide WorkManager instance.
     */
    val workInstance: WorkManager = WorkManager.getInstance(context)

    companion object {
        const val INPUT_DATA_DOWNLOAD_TYPE = "download_type"

        const val INITIAL_DOWNLOAD_WORK_TAG = "initial_download"
        const val INPUT_DATA_INITIAL_DOWNLOAD = "initial"

        const val VIDEO_DOWNLOAD_WORK_TAG = "video_download"
        const val INPUT_DATA_VIDEO_DOWNLOAD = "video"

        const val INPUT_DATA_ITEM_IDS = "ids"

        const val INPUT_DATA_DOWNLOAD_FROM = "from"
    }


    /**
     * Private, and called only by the tag-only startInitialDownload; the input holds just the
     * download type.
     */
    private fun initialDownloadWorkRequest(
        tag: String = INITIAL_DOWNLOAD_WORK_TAG
    ): OneTimeWorkRequest {
        val inputData = Data.Builder()
            .putString(INPUT_DATA_DOWNLOAD_TYPE, INPUT_DATA_INITIAL_DOWNLOAD)
            .build()

        return OneTimeWorkRequestBuilder<DownloadWorker>()
            .setInputData(inputData)
            .addTag(tag)
            .build()
    }

    /**
     * The returned request's id is the UUID that cancelVideoDownload takes.
     */
    fun videoDownloadWorkRequest(
        from: String,
        downloadList: List<Int>,
        tag: String = VIDEO_DOWNLOAD_WORK_TAG
    ): OneTimeWorkRequest {
        val inputData = Data.Builder()
            .putString(INPUT_DATA_DOWNLOAD_FROM, from)
            .putString(INPUT_DATA_DOWNLOAD_TYPE, INPUT_DATA_VIDEO_DOWNLOAD)
            .putIntArray(INPUT_DATA_ITEM_IDS, downloadList.toIntArray())
            .build()

        return OneTimeWorkRequestBuilder<DownloadWorker>()
            .setInputData(inputData)
            .addTag(tag)
            .build()
    }

    fun startInitialDownload(
        requestWork: OneTimeWorkRequest,
        tag: String = INITIAL_DOWNLOAD_WORK_TAG
    ) {
        // REPLACE cancels and removes any unfinished work under this name before enqueuing.
        // getWorkInfo finds requestWork only by the tag it was built with, and this name does not
        // change that tag.
        workInstance.enqueueUniqueWork(
            tag,
            ExistingWorkPolicy.REPLACE,
            requestWork
        )
    }

    fun startInitialDownload(
        tag: String = INITIAL_DOWNLOAD_WORK_TAG
    ) {
        workInstance.enqueueUniqueWork(
            tag,
            ExistingWorkPolicy.REPLACE,
            initialDownloadWorkRequest(tag)
        )
    }

    fun startVideoDownload(
        requestWork: OneTimeWorkRequest,
        tag: String = VIDEO_DOWNLOAD_WORK_TAG
    ) {
        workInstance.enqueueUniqueWork(
            tag,
            ExistingWorkPolicy.REPLACE,
            requestWork
        )
    }


    /**
     * The same tag becomes both the unique name and the request tag, so getWorkInfo(tag) finds
     * this work.
     */
    fun startVideoDownload(
        from: String,
        downloadList: List<Int>,
        tag: String = VIDEO_DOWNLOAD_WORK_TAG
    ) {
        workInstance.enqueueUniqueWork(
            tag,
            ExistingWorkPolicy.REPLACE,
            videoDownloadWorkRequest(from, downloadList, tag)
        )
    }

    /**
     * Cancels only the request with this id, whatever its tag or unique name.
     */
    fun cancelVideoDownload(uuid: UUID) {
        workInstance.cancelWorkById(uuid)
    }

    /**
     * Cancels every job in this WorkManager, not just downloads started here.
     */
    fun cancelAllWork() {
        workInstance.cancelAllWork()
    }


    /**
     * The future's list covers every work request carrying the tag, including finished ones that
     * WorkManager still keeps.
     */
    fun getWorkInfo(
        tag: String = VIDEO_DOWNLOAD_WORK_TAG
    ): ListenableFuture<List<WorkInfo>> {
        return workInstance.getWorkInfosByTag(tag)
    }
}
