package kr.co.sysavan.bbsworld.domain.repository.local

import kr.co.sysavan.bbsworld.domain.model.local.popup.PopupStatus

/**
 * selectPopupExpose returns an Int count for a popup id, not a PopupStatus record.
 */
interface PopupStatusRepository {

    /**
     * Popup Status 전체 select
     *
     */
    suspend fun selectAllPopupStatus(): List<PopupStatus>

    /**
     * Popup Status insert
     *
     * @param popupStatus
     */
    suspend fun insertPopupStatus(popupStatus: PopupStatus): Long

    /**
     * Popup id the number of visible.
     */
    suspend fun selectPopupExpose(id: Int): Int
}
