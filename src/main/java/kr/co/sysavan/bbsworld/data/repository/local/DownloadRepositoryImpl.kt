/*
 * Persists two kinds of download records through the DAOs of an injected SSDatabase: initial
 * downloads keyed by a String id and video downloads keyed by an Int id. Each method wraps its DAO
 * call in coroutineScope and withContext(Dispatchers.IO), so database work leaves the caller's
 * dispatcher while the caller still suspends until it finishes. DownloadMapper converts domain
 * models to entities on the way in and entities back to domain models on the way out. The class
 * holds no state beyond the database reference.
 */
package kr.co.sysavan.bbsworld.data.repository.local

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kr.co.sysavan.bbsworld.data.database.SSDatabase
import kr.co.sysavan.bbsworld.data.database.mapper.DownloadMapper
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload
import kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo
import kr.co.sysavan.bbsworld.domain.repository.local.DownloadRepository

/**
 * Receives the database through constructor injection, and every method reaches its DAO through
 * that one reference.
 */
internal class DownloadRepositoryImpl @Inject constructor(
    private val database: SSDatabase
) : DownloadRepository {
    override suspend fun insertInitialDownload(download: InitialDownload): Long = coroutineScope {
        // withContext suspends until the block completes and returns the block's last expression,
        // so the DAO result becomes the method's result.
        withContext(Dispatchers.IO) {
            // The mapping runs inside the IO block, so conversion work also stays off the caller's
            // dispatcher.
            val entity = DownloadMapper.convertToInitialEntity(download)
            database.initialDownloadDao().insertDownload(entity)
        }
    }

    /**
     * The Unit return type drops whatever the DAO returns, unlike the video update methods, which
     * pass back its Int.
     */
    override suspend fun updateInitialDownloadContentLength(
        id: String,
        contentLength: Long
    ): Unit = coroutineScope {
        withContext(Dispatchers.IO) {
            database.initialDownloadDao().updateDownloadContentLength(id, contentLength)
        }
    }

    override suspend fun deleteInitialDownload(id: String): Int = coroutineScope {
        withContext(Dispatchers.IO) {
            database.initialDownloadDao().deleteDownload(id)
        }
    }

    override suspend fun selectAllInitialDownload(): List<InitialDownload> = coroutineScope {
        withContext(Dispatchers.IO) {
            DownloadMapper.convertToLocalInitialsModel(
                database.initialDownloadDao().selectAllDownload()
            )
        }
    }

    /**
     * The result is declared non-null here, while selectDownloadedVideoDownload declares its
     * mapped result nullable.
     */
    override suspend fun selectInitialDownload(id: String): InitialDownload = coroutineScope {
        withContext(Dispatchers.IO) {
            DownloadMapper.convertToLocalInitialModel(
                database.initialDownloadDao().selectDownload(id)
            )
        }
    }

    /**
     * Returns the DAO insert's Long result unchanged.
     */
    override suspend fun insertVideoDownload(download: VideoDownloadInfo): Long = coroutineScope {
        withContext(Dispatchers.IO) {
            val entity = DownloadMapper.convertToVideoEntity(download)
            database.videoDownloadDao().insertDownload(entity)
        }
    }

    override suspend fun updateVideoDownloadInfo(
        id: Int,
        info: String
    ): Int = coroutineScope {
        withContext(Dispatchers.IO) {
            database.videoDownloadDao().updateDownloadInfo(id, info)
        }
    }

    /**
     * The status arrives as a raw Int and the timestamp as a String, and both are passed to the
     * DAO without checks or conversion.
     */
    override suspend fun updateVideoDownloadStatus(
        id: Int,
        downloadStatus: Int,
        updateAt: String
    ): Int = coroutineScope {
        withContext(Dispatchers.IO) {
            database.videoDownloadDao().updateDownloadStatus(id, downloadStatus, updateAt)
        }
    }

    /**
     * Writes every column of the row with download's id; a missing id changes nothing.
     */
    override suspend fun updateVideoDownload(download: VideoDownloadInfo): Int = coroutineScope {
        withContext(Dispatchers.IO) {
            database.videoDownloadDao().updateDownload(DownloadMapper.convertToVideoEntity(download))
        }
    }

    override suspend fun updateVideoLocalPath(id: Int, localPath: String): Int = coroutineScope {
        withContext(Dispatchers.IO) {
            database.videoDownloadDao().updateDownloadLocalPath(id, localPath)
        }
    }

    /**
     * Loads every video row in one DAO call and maps the whole list in one pass, so the cost grows
     * with the table size.
     */
    override suspend fun selectAllVideoDownload(): List<VideoDownloadInfo> = coroutineScope {
        withContext(Dispatchers.IO) {
            DownloadMapper.convertToLocalVideoListModel(
                database.videoDownloadDao().selectAllDownload()
            )
        }
    }

    /**
     * Filters the rows selectAllVideoDownload reads, keeping those not COMPLETED.
     */
    override suspend fun selectAllDownloadNotFinishedVideo(): List<VideoDownloadInfo> =
        selectAllVideoDownload().filter { it.downloadStatus != DownloadStatus.COMPLETED }

    override suspend fun selectVideoDownload(id: Int): VideoDownloadInfo = coroutineScope {
        withContext(Dispatchers.IO) {
            DownloadMapper.convertToLocalVideoModel(
                database.videoDownloadDao().selectDownload(id)
            )
        }
    }

    /**
     * This method uses the same mapper as selectVideoDownload but reads through the DAO's
     * selectDownloaded query, and its result type is nullable.
     */
    override suspend fun selectDownloadedVideoDownload(id: Int): VideoDownloadInfo? = coroutineScope {
        withContext(Dispatchers.IO) {
            DownloadMapper.convertToLocalVideoModel(
                database.videoDownloadDao().selectDownloaded(id)
            )
        }
    }

    override suspend fun deleteVideoDownload(id: Int): Int = coroutineScope {
        withContext(Dispatchers.IO) {
            database.videoDownloadDao().deleteDownload(id)
        }
    }

    /**
     * Removes every video row through a single DAO call and returns that call's Int result.
     */
    override suspend fun deleteAllVideoDownload(): Int = coroutineScope {
        withContext(Dispatchers.IO) {
            database.videoDownloadDao().deleteAllDownload()
        }
    }
}
