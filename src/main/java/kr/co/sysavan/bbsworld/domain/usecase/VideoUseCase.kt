/*
 * Passes remote video fetch and download calls straight to one repository, while saved play
 * positions are written and read through a local repository on the IO dispatcher.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.co.sysavan.bbsworld.domain.repository.local.VideoPlayRepository
import kr.co.sysavan.bbsworld.domain.repository.remote.VideoRepository

class VideoUseCase @Inject constructor(
    private val videoRepository: VideoRepository,
    private val videoPlayRepository: VideoPlayRepository
) {
    suspend fun getVideo(
        id: Int,
        contentLocale: String?,
        cursor: String?
    ) = videoRepository.getVideo(id, contentLocale, cursor)

    suspend fun videoDownload(
        id: Int,
        contentLocale: String?
    ) = videoRepository.videoDownload(id, contentLocale)

    suspend fun insertVideoPlay(
        id: Int,
        playPosition: Long) = coroutineScope {
        // coroutineScope waits for this child, so the call returns only after the insert finishes,
        // and a failure in the insert reaches the caller.
        launch(Dispatchers.IO) {
            videoPlayRepository.insertVideoPlay(id, playPosition)
        }
    }
    suspend fun selectAllVideoPlay() = coroutineScope {
        // The repository result is handed back to the caller once the IO work completes.
        withContext(Dispatchers.IO) {
            videoPlayRepository.selectAllVideoPlay()
        }
    }

    suspend fun selectVideoPlay(id: Int) = coroutineScope {
        withContext(Dispatchers.IO) {
            videoPlayRepository.selectVideoPlay(id)
        }
    }
}
