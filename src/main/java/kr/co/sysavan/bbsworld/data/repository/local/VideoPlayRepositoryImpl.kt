/*
 * Saves and reads video play positions through the database's videoPlayDao, converting between
 * domain VideoPlay objects and database entities with VideoPlayMapper. Each suspend method moves
 * its database work onto Dispatchers.IO, so callers may invoke them from the main thread.
 */
package kr.co.sysavan.bbsworld.data.repository.local

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kr.co.sysavan.bbsworld.data.database.SSDatabase
import kr.co.sysavan.bbsworld.data.database.mapper.VideoPlayMapper
import kr.co.sysavan.bbsworld.domain.model.local.video.VideoPlay
import kr.co.sysavan.bbsworld.domain.repository.local.VideoPlayRepository

class VideoPlayRepositoryImpl @Inject constructor(
    private val database: SSDatabase,
): VideoPlayRepository {

    /**
     * Formats the current local time as year-month-day and 24-hour time; a new SimpleDateFormat
     * per call avoids sharing the non-thread-safe formatter across IO threads.
     */
    private fun getUpdateAt(): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
    }

    /**
     * Stamps the record with the current time and returns the DAO's insert result unchanged.
     */
    override suspend fun insertVideoPlay(id:Int, playPosition: Long): Long {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                val videoPlay = VideoPlay(id, playPosition, getUpdateAt())
                return@withContext database.videoPlayDao().insertVideoPlay(VideoPlayMapper.convertToVideoPlayEntity(videoPlay))
            }
        }
    }

    override suspend fun selectAllVideoPlay(): List<VideoPlay> {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                val allList = database.videoPlayDao().selectAllVideoPlay()
                return@withContext VideoPlayMapper.convertToVideoPlayList(allList)
            }
        }
    }

    /**
     * Yields null when the DAO finds no row for id; otherwise maps the row to a VideoPlay.
     */
    override suspend fun selectVideoPlay(id: Int): VideoPlay? {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                val videoPlay = database.videoPlayDao().selectVideoPlay(id)
                return@withContext videoPlay?.let { VideoPlayMapper.convertToVideoPlay(it) }
            }
        }
    }
}
