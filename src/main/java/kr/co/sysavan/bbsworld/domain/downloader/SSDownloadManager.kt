/*
 * Manages file downloads into the app's files directory and keeps their records in a
 * DownloadRepository. Initial files go under initial/ and each video's files under video/<id>/.
 * Initial downloads are rebuilt from stored rows into baseDownloadItems and fetched in a detached
 * IO coroutine, which can start itself again until retryCount runs have been made. Video downloads
 * are queued into extendDownloadItems by initializeVideoDownload and then transferred one by one
 * by startVideoDownload, which emits a Flow of Status. SSFileDownloader does the transfers and
 * size lookups; this class collects its flows and turns them into progress totals and database
 * updates.
 */
package kr.co.sysavan.bbsworld.domain.downloader

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload
import kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo
import kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload
import kr.co.sysavan.bbsworld.domain.repository.local.DownloadRepository

/**
 * The two item lists and the two counters are instance state shared by every call on the same
 * manager, so the order of calls decides what a later download run sees.
 */
class SSDownloadManager @Inject constructor(
    @ApplicationContext val context: Context,
    internal val downloadRepository: DownloadRepository,
    internal val downloader: SSFileDownloader
) {
    companion object {
        /**
         * Default for retryCount, so initialDownloadStart makes at most three runs unless
         * resetTryCount or setRetryCount changes the counters.
         */
        private const val DOWNLOAD_TRY_MAX = 3
        /**
         * Subdirectories of filesDir: initial files land at initial/<id>.<ext> and video files
         * under video/<id>/.
         */
        private const val INITIAL_ROOT_PATH = "initial"
        private const val VIDEO_ROOT_PATH = "video"
        /**
         * Used as a modulus on whole-number progress; at 1 every value passes, so each Downloading
         * status from the downloader triggers the database update.
         */
        private const val DOWNLOAD_STATUS_UPDATE_INTERVAL = 1
    }

    /**
     * Absolute root for every local path this class builds.
     */
    private val baseLocalPath = context.filesDir.toString()
    /**
     * Incremented at the start of each initialDownloadStart run and not reset by it; call
     * resetTryCount before starting a new independent sequence, or fewer runs remain.
     */
    internal var tryCount = 0
    fun resetTryCount() {
        tryCount = 0
    }

    /**
     * Upper bound on initialDownloadStart runs, compared against tryCount after each run.
     */
    internal var retryCount = DOWNLOAD_TRY_MAX
    fun setRetryCount(count: Int) {
        retryCount = count
    }

    /**
     * Rebuilt from stored initial-download rows at the start of every initialDownloadStart run.
     */
    private val baseDownloadItems = mutableListOf<Item.Base>()
    /**
     * Filled by initializeVideoDownload and walked by startVideoDownload; this class only appends
     * to it, so entries from earlier calls stay in the list.
     */
    internal val extendDownloadItems = mutableListOf<Item.Video>()

    private fun downloadFileName(url: String): String {
        return url.substringAfterLast("/").substringBeforeLast("?")
    }

    private fun downloadFullLocalPath(path: String): String {
        // Collapses doubled slashes from joining, e.g. path "video/7/" gives
        // "<filesDir>/video/7/".
        return "$baseLocalPath/$path".replace("//", "/")
    }

    /**
     * Treats the file as present when it exists and either no positive length is known or its size
     * matches; an existing file whose size differs from a positive contentLength is deleted as a
     * side effect.
     */
    private suspend fun checkExist(file: File, contentLength: Long): Boolean {
        return coroutineScope {
            val isExist = file.exists()
            var isSameSize = false

            if (isExist && contentLength > 0) {
                if (file.length() != contentLength) {
                    file.delete()
                } else {
                    isSameSize = true
                }
            }

            // Example: contentLength -1 accepts any existing file; contentLength 500 with a
            // 400-byte file deletes it and returns false.
            isExist && (contentLength <= 0 || isSameSize)
        }
    }

    /**
     * Read fresh on every access, so each use yields the current time in the default locale;
     * startVideoDownload snapshots one value and re-reads it elsewhere.
     */
    internal val updateAt: String
        get() = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault()).format(Date())

    fun convertDownloadVideoPath(id: Int, url: String): String {
        // Example: id 7 and ".../clip.mp4?x=1" give "<filesDir>/video/7/clip.mp4".
        return downloadFullLocalPath("$VIDEO_ROOT_PATH/$id/") + downloadFileName(url)
    }

    /**
     * Member extensions usable only with this manager in scope: any positive Int is true, so 2
     * gives true while 0 and -1 give false; true maps to 1 and false to 0.
     */
    fun Int.toBoolean(): Boolean {
        return this > 0
    }


    fun Boolean.toInt(): Int {
        return if (this) 1 else 0
    }

    /**
     * Returns localPath when checkExist accepts the file and an empty string otherwise; the check
     * may delete a file whose size differs from a positive contentLength.
     */
    suspend fun getLocalPath(localPath: String, contentLength: Long): String {
        return coroutineScope {
            val file = File(localPath)
            if (checkExist(file, contentLength)) {
                localPath
            } else {
                ""
            }
        }
    }


    /**
     * coroutineScope waits for its launched child, so the insert has finished by the time this
     * returns.
     */
    suspend fun insertInitialDownload(download: InitialDownload) {
        coroutineScope {
            launch(Dispatchers.IO) {
                downloadRepository.insertInitialDownload(download)
            }
        }
    }

    /**
     * The returned Job is already complete, because coroutineScope returns only after its launched
     * child ends.
     */
    private suspend fun updateInitialDownloadContentLength(id: String, contentLength: Long): Job {
        return coroutineScope {
            launch(Dispatchers.IO) {
                downloadRepository.updateInitialDownloadContentLength(
                    id,
                    contentLength
                )
            }
        }
    }

    suspend fun selectAllInitialDownload(): List<InitialDownload> {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                downloadRepository.selectAllInitialDownload()
            }
        }
    }

    suspend fun selectInitialDownload(id: String = ""): InitialDownload {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                downloadRepository.selectInitialDownload(id)
            }
        }
    }

    /**
     * A stored record whose status is COMPLETED is left untouched; any other status lets the new
     * info be inserted.
     */
    suspend fun insertVideoDownload(download: VideoDownloadInfo) {
        coroutineScope {
            val videoDownload = withContext(Dispatchers.IO) {
                selectVideoDownload(download.id)
            }
            if (videoDownload.downloadStatus != DownloadStatus.COMPLETED) {
                launch(Dispatchers.IO) {
                    downloadRepository.insertVideoDownload(download)
                }
            }
        }
    }

    suspend fun selectAllVideoDownload(): List<VideoDownloadInfo> {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                downloadRepository.selectAllVideoDownload()
            }
        }
    }

    suspend fun selectVideoDownload(id: Int): VideoDownloadInfo {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                downloadRepository.selectVideoDownload(id)
            }
        }
    }

    /**
     * Like the other Job-returning writers here, the write has completed before the Job is handed
     * back.
     */
    suspend fun updateVideoDownloadInfo(id: Int, info: String): Job {
        return coroutineScope {
            launch(Dispatchers.IO) {
                downloadRepository.updateVideoDownloadInfo(id, info)
            }
        }
    }

    /**
     * Status is stored as the enum ordinal, so reordering DownloadStatus constants changes what
     * stored numbers mean.
     */
    internal suspend fun updateVideoDownloadStatus(
        id: Int,
        downloadStatus: Int,
        updateAt: String
    ): Job {
        return coroutineScope {
            launch(Dispatchers.IO) {
                downloadRepository.updateVideoDownloadStatus(id, downloadStatus, updateAt)
            }
        }
    }

    private suspend fun deleteVideoDownload(id: Int): Int {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                downloadRepository.deleteVideoDownload(id)
            }
        }
    }

    /**
     * Sums the sizes of all files, at any depth, under video/<id> for each record the repository
     * reports as not finished, and returns megabytes.
     */
    suspend fun getDownloadVideoSize(): Float {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                val dbList = downloadRepository.selectAllDownloadNotFinishedVideo()
                // listFiles returns null when the video directory is missing; then nothing matches
                // and the total stays 0.
                val fileList = File(downloadFullLocalPath("$VIDEO_ROOT_PATH/")).listFiles()
                var totalSize = 0L
                dbList.forEach { db ->
                    val file = fileList?.find {
                        // Each entry under video/ is matched to a record by parsing its name as
                        // the record id.
                        it.name.toInt() == db.id
                    }
                    if (file != null) {
                        totalSize += file.walkTopDown().filter { it.isFile }.sumOf { it.length() }
                    }
                }
                // The first division is on Long, so bytes below a whole KB are dropped: 5,767,168
                // bytes gives 5632 KB, then 5.5 MB.
                totalSize / 1024 / 1024f
            }
        }
    }

    /**
     * The record row is removed only when its directory exists; with no directory the row stays.
     */
    suspend fun deleteDownload(id: Int): Job {
        return coroutineScope {
            launch(Dispatchers.IO) {
                val directoryName = "$VIDEO_ROOT_PATH/$id"
                val directoryPath = downloadFullLocalPath(directoryName)
                val file = File(directoryPath)
                if (file.exists()) {
                    file.deleteRecursively()
                    deleteVideoDownload(id)
                }
            }
        }
    }

    /**
     * Each deleteDownload call finishes its deletion before the next record is handled.
     */
    suspend fun deleteAllDownload(): Job {
        return coroutineScope {
            launch(Dispatchers.IO) {
                val list = selectAllVideoDownload()
                list.forEach {
                    deleteDownload(it.id)
                }
            }
        }
    }

    /**
     * Clearing first stops repeated runs, including retries, from duplicating items.
     */
    private suspend fun initializeInitialDownload() {
        coroutineScope {
            val list = downloadRepository.selectAllInitialDownload()
            baseDownloadItems.clear()
            list.forEach {
                baseDownloadItems.add(
                    Item.Base(
                        it.id,
                        it.url,
                        it.localPath,
                        it.contentLength
                    )
                )
            }
        }
    }

    /**
     * Suspends only to load the items; the downloads run in a new scope not tied to the caller, so
     * this returns before any file is fetched and the caller cannot await or cancel them through
     * it.
     */
    suspend fun initialDownloadStart() {
        initializeInitialDownload()

        CoroutineScope(Dispatchers.IO).launch {
            tryCount++
            var needRetry = false

            // Items are handled one after another, because collect suspends until each download
            // flow completes.
            baseDownloadItems.forEachIndexed { _, item ->
                val serverContentLength = downloader.getDownloadFileTotalSize(item.url)
                val extension = item.url.substringAfterLast(".")
                // Example: id "a1" with URL ".../logo.png" gives "<filesDir>/initial/a1.png".
                val finalDownloadPath = "${downloadFullLocalPath(INITIAL_ROOT_PATH)}/${item.id}.${extension}"
                val isLocalExist = checkExist(File(finalDownloadPath), serverContentLength)
                if (!isLocalExist) {
                    // The stored row is removed before downloading; it is written again only on
                    // Success.
                    val download = selectInitialDownload(item.id)
                    if (download != null) {
                        launch(Dispatchers.IO) {
                            downloadRepository.deleteInitialDownload(download.id)
                        }
                    }

                    downloader.setDownloadData(
                        item.url,
                        finalDownloadPath,
                        true,
                        downloadFileName(item.url)
                    ).collect {
                        if (it is Status.Downloading) {
                            // -1 marks an unknown server length and leaves the stored length
                            // alone.
                            if (serverContentLength != -1L && item.contentLength != serverContentLength) {
                                updateInitialDownloadContentLength(item.id, serverContentLength)
                            }
                        } else if (it is Status.Success) {
                            downloadRepository.insertInitialDownload(
                                InitialDownload(item.id, item.url, finalDownloadPath, serverContentLength)
                            )
                        } else if (it is Status.Error) {
                            // An error whose message contains "Exception" keeps the row, while any
                            // other error message deletes it.
                            if (!it.message.contains("Exception")) {
                                launch(Dispatchers.IO) {
                                    downloadRepository.deleteInitialDownload(item.id)
                                }
                            }
                            // A fresh run starts after this one while tryCount is below retryCount.
                            needRetry = true
                        }
                    }
                } else {
                    // A file already present still has its row written with the server length.
                    downloadRepository.insertInitialDownload(
                        InitialDownload(item.id, item.url, finalDownloadPath, serverContentLength)
                    )
                }
            }
            // With retryCount 3, runs set tryCount to 1, 2 and 3; after the third run, 3 < 3 fails
            // and no further run starts even if errors remain.
            if (needRetry && tryCount < retryCount) {
                initialDownloadStart()
            }
        }
    }

    /**
     * Parses the stored record's JSON info into download items, then marks the record PROGRESS;
     * the returned Job is already complete.
     */
    internal suspend fun initializeVideoDownload(id: Int): Job {
        return coroutineScope {
            val video = selectVideoDownload(id)
            // Empty info adds no items, but the status is still set to PROGRESS below.
            if (video.info.isNotEmpty()) {
                val directoryName = "$VIDEO_ROOT_PATH/${video.id}"

                val moshi = Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build()

                val jsonAdapter: JsonAdapter<VideoDownload> =
                    moshi.adapter(VideoDownload::class.java)
                // fromJson returns null for a JSON null and nothing is added; malformed JSON
                // throws, and startVideoDownload catches that.
                val videoDownloadData = jsonAdapter.fromJson(video.info)

                videoDownloadData?.let {
                    with(videoDownloadData) {
                        // Inside these blocks it is the parsed VideoDownload, so each item takes
                        // its id from the JSON, while the directory uses the stored record's id.
                        with(thumbnail) {
                            extendDownloadItems.add(
                                Item.Video(id = it.id, url = this, localPath = downloadFullLocalPath(
                                    "$directoryName/${downloadFileName(this)}"), contentLength = 0)
                            )
                        }
                        // Only the main video URL carries isDownloadRecord, which later lets just
                        // this item update the video record.
                        with(url) {
                            extendDownloadItems.add(
                                Item.Video(id = it.id, url = this, localPath = downloadFullLocalPath(
                                    "$directoryName/${downloadFileName(this)}"), contentLength = 0,
                                    isDownloadRecord = true)
                            )
                        }
                        // Each source contributes only its thumbnail.
                        sources.forEach { s ->
                            with(s.thumbnail) {
                                extendDownloadItems.add(
                                    Item.Video(
                                        id = it.id,
                                        url = this,
                                        localPath = downloadFullLocalPath(
                                            "$directoryName/${
                                                downloadFileName(
                                                    this
                                                )
                                            }"
                                        ),
                                        contentLength = 0
                                    )
                                )
                            }
                        }
                    }
                }
            }
            updateVideoDownloadStatus(
                id,
                DownloadStatus.PROGRESS.ordinal, updateAt
            )
        }
    }

    /**
     * Emits cumulative progress across all queued items, then Finish. Any exception is caught and
     * printed, so the flow ends normally, without Finish, rather than failing. The work runs on
     * Dispatchers.IO.
     */
    fun startVideoDownload(downloadList: List<Int>, from: String = ""): Flow<Status> {
        // totalCount counts finished or skipped items, and the two size totals hold only their
        // bytes, so the bytes of the item in flight are added on top when progress is computed.
        return flow {
            var totalCount = 0
            var totalCurrentSize = 0L
            var totalMaxSize = 0L
            var totalProgress = 0

            try {
                // All ids are queued before any transfer starts, so max in each status is the
                // whole list size, which includes any items left from earlier calls.
                downloadList.forEach { id ->
                    initializeVideoDownload(id)
                }

                // One timestamp reused as the message of every skipped-item status in this run.
                val status = updateAt

                extendDownloadItems.forEachIndexed { index, item ->
                    val fileName = downloadFileName(item.url)
                    val finalPath = item.localPath

                    val file = File(finalPath)

                    // A file that already exists is skipped only when the server and local byte
                    // counts match and the stored count is 0 or matches too. In that case it still
                    // counts toward the totals and
                    // emits a Downloading status, so progress covers every queued item.
                    val needDownload = if (file.exists()) {
                        // Both sizes are looked up only for files already on disk.
                        val serverBytes = downloader.getDownloadFileTotalSize(item.url)
                        val localBytes = downloader.getDownloadFileLocalSize(item.localPath)

                        if (item.contentLength != null) {
                            val dbBytes = item.contentLength

                            // Example: stored 0, server 1000 and local 1000 skips the item; local
                            // 900 downloads it again.
                            if ((dbBytes == 0L || dbBytes == serverBytes) && serverBytes == localBytes) {
                                downloadRepository.updateVideoLocalPath(
                                    item.id,
                                    finalPath,
                                )

                                totalCount++

                                totalCurrentSize += localBytes
                                totalMaxSize += serverBytes
                                // With both totals at 0 the division is 0f/0, which is NaN, and
                                // toInt turns it into 0.
                                totalProgress =
                                    (totalCurrentSize.toFloat() / totalMaxSize * 100).toInt()

                                emit(
                                    Status.Downloading(
                                        id = item.id,
                                        current = totalCount,
                                        max = extendDownloadItems.size,
                                        message = status,
                                        totalSize = totalMaxSize,
                                        currentSize = totalCurrentSize,
                                        progress = totalProgress,
                                        localPath = finalPath,
                                        isDownloadRecord = false,
                                        from = from
                                    )
                                )
                                false
                            } else {
                                true
                            }
                        } else {
                            true
                        }
                    } else {
                        true
                    }

                    if (needDownload) {
                        val downloadFlow = downloader.setDownloadData(
                            url = item.url,
                            localPath = finalPath,
                            filename = fileName,
                            deleteFile = true
                        )

                        downloadFlow.collect { status ->
                            when (status) {
                                is Status.Downloading -> {
                                    // The emitted status keeps the downloader's own progress and
                                    // sizes for this item; only the identity fields, path and
                                    // finished-item count are replaced. The combined progress
                                    // below only drives the update check.
                                    val resultStatus = status.copy(
                                        id = item.id,
                                        current = totalCount,
                                        from = from,
                                        isDownloadRecord = false,
                                        localPath = finalPath
                                    )
                                    val currentSize =
                                        totalCurrentSize + status.currentSize
                                    val maxSize =
                                        totalMaxSize + status.totalSize
                                    // Example: 30 MB done out of 60 MB, plus 10 MB of a 40 MB item
                                    // in flight, gives 40/100 and progress 40.
                                    val progress = (currentSize.toFloat() / maxSize * 100).toInt()

                                    if (progress % DOWNLOAD_STATUS_UPDATE_INTERVAL == 0) {
                                        // Database work goes inside withContext while emit stays
                                        // outside it, because a flow must emit from the
                                        // collector's context.
                                        withContext(Dispatchers.IO) {
                                            // Only the main video item (isDownloadRecord) updates
                                            // the video record's status and update time (the table
                                            // has no progress column). Thumbnail items skip this.
                                            if (item.isDownloadRecord) {
                                                downloadRepository.updateVideoDownloadStatus(
                                                    item.id,
                                                    DownloadStatus.PROGRESS.ordinal,
                                                    updateAt
                                                )

                                                val videoDownloadInfo =
                                                    downloadRepository.selectVideoDownload(
                                                        item.id
                                                    )

                                                if (videoDownloadInfo != null) {
                                                    // Copying with a new updateAt refreshes only the
                                                    // record's time.
                                                    val progressResult = videoDownloadInfo.copy(
                                                        updateAt = updateAt
                                                    )
                                                    downloadRepository.updateVideoDownload(
                                                        progressResult
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    emit(resultStatus)
                                }

                                is Status.Success -> {
                                    // The finished-item count and byte totals advance only on
                                    // Success, so later items build on this item's full size.
                                    totalCount++
                                    val accSize =
                                        totalCurrentSize + status.currentSize
                                    val maxSize =
                                        totalMaxSize + status.totalSize
                                    val progress = (accSize.toFloat() / maxSize * 100).toInt()
                                    totalProgress = progress

                                    withContext(Dispatchers.IO) {
                                        if (item.isDownloadRecord) {
                                            downloadRepository.updateVideoDownloadStatus(
                                                item.id,
                                                DownloadStatus.COMPLETED.ordinal,
                                                updateAt,
                                            )

                                            val videoDownloadInfo =
                                                downloadRepository.selectVideoDownload(item.id)
                                            if (videoDownloadInfo != null) {
                                                val progressResult = videoDownloadInfo.copy(
                                                    updateAt = updateAt
                                                )
                                                downloadRepository.updateVideoDownload(
                                                    progressResult
                                                )
                                            }
                                        }
                                        // Every item, thumbnail or video, has its local path
                                        // stored.
                                        downloadRepository.updateVideoLocalPath(
                                            item.id,
                                            status.localPath
                                        )
                                    }
                                    totalCurrentSize = accSize
                                    totalMaxSize = maxSize

                                    // The success goes out as a Downloading status carrying the
                                    // combined progress and this item's sizes, so collectors never
                                    // receive a per-item Success.
                                    emit(
                                        Status.Downloading(
                                            id = item.id,
                                            current = totalCount,
                                            max = extendDownloadItems.size,
                                            message = status.message,
                                            totalSize = status.totalSize,
                                            currentSize = status.currentSize,
                                            progress = progress,
                                            localPath = status.localPath,
                                            isDownloadRecord = item.isDownloadRecord,
                                            from = from
                                        )
                                    )
                                }

                                else -> {
                                    // An error or other status clears the downloader's temporary
                                    // files and is emitted with an empty localPath; the loop then
                                    // goes on to the next item.
                                    downloader.deleteTemporaryFiles()
                                    status.isDownloadRecord = item.isDownloadRecord
                                    status.from = from
                                    status.localPath = ""
                                    emit(status)
                                }
                            }
                        }
                    }
                }
                // DownloadWorker counts the run as a success only once it sees Finish.
                emit(Status.Finish)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.flowOn(Dispatchers.IO)
    }
}
