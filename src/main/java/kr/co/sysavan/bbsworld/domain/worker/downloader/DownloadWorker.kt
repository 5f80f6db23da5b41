/*
 * Runs a WorkManager download job whose kind is chosen by a type string in its input data. An
 * "initial" job hands off to the download manager's initial download, while a "video" job collects
 * status events from the manager for the given item ids and republishes each one as progress data.
 * Observers read that progress by the companion's keys, with the "status" value naming the event.
 * A video job succeeds only if a Finish event arrives before the flow completes, and any other
 * type succeeds without doing anything.
 */
package kr.co.sysavan.bbsworld.domain.worker.downloader

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.downloader.Status

@HiltWorker
class DownloadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val downloadManager: SSDownloadManager
) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result = coroutineScope {

        // A missing type fails both checks below, so the job ends in success with nothing done.
        val downloadType = inputData.getString(INPUT_DATA_DOWNLOAD_TYPE) ?: ""

        if (downloadType == "initial") {
            downloadManager.initialDownloadStart()
            // Success is returned as soon as initialDownloadStart returns, and this path never
            // sets progress.
            return@coroutineScope Result.success()
        }

        if (downloadType != "video") return@coroutineScope Result.success()

        // Missing ids or a missing source become an empty list and an empty string, which are
        // passed to the manager unchanged.
        val ids = inputData.getIntArray(INPUT_DATA_ITEM_IDS)?.toList() ?: listOf()
        val from = inputData.getString(INPUT_DATA_FROM) ?: ""
        // The result starts as failure, so a flow that completes without a Finish event (for
        // example, after only errors) marks the work as failed.
        var result = Result.failure()

        downloadManager.resetTryCount()

        // collect suspends until the flow completes and handles events in order. Each setProgress
        // call replaces the previous progress data, so observers see only the latest event.
        downloadManager.startVideoDownload(ids, from).collect {
            when (it) {
                is Status.Downloading -> {
                    // For example, Downloading with id 3, currentSize 512 and totalSize 2048
                    // yields status "PROGRESS", id 3, downloadLength 512 and contentLength 2048,
                    // from which an observer can derive 25%.
                    workDataOf(
                        *listOf(
                            INPUT_DATA_STATUS to "PROGRESS",
                            INPUT_DATA_FROM to it.from,
                            INPUT_DATA_ID to it.id,
                            INPUT_DATA_ITEM_DOWNLOAD_LENGTH to it.currentSize,
                            INPUT_DATA_ITEM_CONTENT_LENGTHS to it.totalSize
                        ).toTypedArray()
                    ).run {
                        setProgress(this)
                    }
                }

                is Status.Completed -> {
                    workDataOf(
                        *listOf(
                            INPUT_DATA_STATUS to "COMPLETED"
                        ).toTypedArray()
                    ).run {
                        setProgress(this)
                    }
                }

                is Status.Fail -> {
                    workDataOf(
                        *listOf(
                            INPUT_DATA_ID to it.id,
                            INPUT_DATA_STATUS to "FAIL"
                        ).toTypedArray()
                    ).run {
                        setProgress(this)
                    }
                }

                is Status.ResponseFail -> {
                    workDataOf(
                        *listOf(
                            INPUT_DATA_ID to it.id,
                            INPUT_DATA_STATUS to "RESPONSE_FAIL",
                            INPUT_DATA_ERROR_CODE to it.code,
                            INPUT_DATA_ERROR_MESSAGE to it.message
                        ).toTypedArray()
                    ).run {
                        setProgress(this)
                    }
                }

                is Status.ResponseError -> {
                    workDataOf(
                        *listOf(
                            INPUT_DATA_STATUS to "RESPONSE_ERROR",
                            INPUT_DATA_ERROR_MESSAGE to it.message
                        ).toTypedArray()
                    ).run {
                        setProgress(this)
                    }
                }

                is Status.Error -> {
                    // Error reuses the "RESPONSE_ERROR" status and message key, so observers
                    // handle it exactly like ResponseError.
                    workDataOf(
                        *listOf(
                            INPUT_DATA_STATUS to "RESPONSE_ERROR",
                            INPUT_DATA_ERROR_MESSAGE to it.message
                        ).toTypedArray()
                    ).run {
                        setProgress(this)
                    }
                }

                // SSDownloadManager passes Success on as Downloading; AlreadyDownloaded carries
                // nothing to report.
                is Status.Success, is Status.AlreadyDownloaded -> {}

                is Status.Finish -> {
                    workDataOf(
                        *listOf(
                            INPUT_DATA_STATUS to "FINISH"
                        ).toTypedArray()
                    ).run {
                        setProgress(this)
                    }
                    // The worker keeps running for 500 ms so the FINISH progress can be observed
                    // before the work ends and WorkManager clears its progress.
                    delay(500)
                    // This is the only place success is recorded. Collection continues until the
                    // flow completes, and doWork returns whatever result holds at that point.
                    result = Result.success()
                }
            }
        }

        result
    }


    /**
     * The keys are shared with the code that enqueues this work and observes its progress.
     * INPUT_DATA_INITIAL_DOWNLOAD and INPUT_DATA_VIDEO_DOWNLOAD hold the same strings that doWork
     * compares against as literals.
     */
    companion object {
        const val INPUT_DATA_ITEM_IDS = "ids"
        const val INPUT_DATA_FROM = "from"
        const val INPUT_DATA_ITEM_CONTENT_LENGTHS = "contentLength"
        const val INPUT_DATA_ITEM_DOWNLOAD_LENGTH = "downloadLength"
        const val INPUT_DATA_DOWNLOAD_TYPE = "download_type"
        const val INPUT_DATA_INITIAL_DOWNLOAD = "initial"
        const val INPUT_DATA_VIDEO_DOWNLOAD = "video"
        const val INPUT_DATA_STATUS = "status"
        const val INPUT_DATA_ERROR_CODE = "code"
        const val INPUT_DATA_ERROR_MESSAGE = "message"
        const val INPUT_DATA_ID = "id"
    }
}
