/*
 * Joins remote popup fetching with local popup-status storage. getPopup returns the remote
 * repository's flow unchanged, while each status method runs its local repository call inside
 * withContext(Dispatchers.IO), so callers can await it from the main thread. The use case holds no
 * state of its own between calls.
 */
package kr.co.sysavan.bbsworld.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kr.co.sysavan.bbsworld.domain.model.local.popup.PopupStatus
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.popup.Popup
import kr.co.sysavan.bbsworld.domain.repository.local.PopupStatusRepository
import kr.co.sysavan.bbsworld.domain.repository.remote.PopupRepository

class PopupUseCase @Inject constructor(
    private val popupRepository: PopupRepository,
    private val popupStatusRepository: PopupStatusRepository
) {
    suspend fun getPopup(): Flow<Response<List<Popup>>> = popupRepository.getPopup()
    /**
     * Suspends until the insert finishes and returns the repository's Long result unchanged;
     * coroutineScope adds no concurrency, since only the IO switch moves the work off the caller's
     * thread.
     */
    suspend fun insertPopupStatus(status: PopupStatus): Long = coroutineScope {
        withContext(Dispatchers.IO) {
            popupStatusRepository.insertPopupStatus(popupStatus = status)
        }
    }

    suspend fun selectAllPopupStatus(): List<PopupStatus> = coroutineScope {
        withContext(Dispatchers.IO) {
            popupStatusRepository.selectAllPopupStatus()
        }
    }

    /**
     * Passes the id straight through and returns the repository's Int result as is.
     */
    suspend fun selectPopupExpose(id: Int): Int = coroutineScope {
        withContext(Dispatchers.IO) {
            popupStatusRepository.selectPopupExpose(id)
        }
    }
}
