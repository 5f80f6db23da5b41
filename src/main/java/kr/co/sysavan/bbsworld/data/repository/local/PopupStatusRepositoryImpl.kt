/*
 * Wraps the popup-status DAO of SSDatabase, mapping between domain PopupStatus values and the
 * stored form through PopupMapper. Each call does its database and mapping work on the IO
 * dispatcher. The calls share only the injected database, and no call order is required.
 */
package kr.co.sysavan.bbsworld.data.repository.local

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import kr.co.sysavan.bbsworld.data.database.SSDatabase
import kr.co.sysavan.bbsworld.data.database.mapper.PopupMapper
import kr.co.sysavan.bbsworld.domain.model.local.popup.PopupStatus
import kr.co.sysavan.bbsworld.domain.repository.local.PopupStatusRepository

/**
 * 팝업 상태 로컬 데이터베이스 Impl
 * @see PopupStatusRepository 팝업 상태 로컬 데이터베이스 인터페이스
 *
 * 팝업 상태 로컬 데이터베이스 처리 Impl 클래스 생성자 의존성 주입 받아 생성
 * @property database Ssird 데이터베이스
 *
 */
class PopupStatusRepositoryImpl @Inject constructor(
    private val database: SSDatabase,
) : PopupStatusRepository {
    /**
     * Converts the domain object with PopupMapper.convertDao first and returns the Long that
     * insertPopupEvent gives back unchanged.
     */
    override suspend fun insertPopupStatus(popupStatus: PopupStatus): Long {
        return coroutineScope {
            // Moves the blocking DAO call and the mapping off the caller's thread.
            withContext(Dispatchers.IO) {
                val mappedPopup = PopupMapper.convertDao(popupStatus)
                database.popupEventStatusDao().insertPopupEvent(mappedPopup)
            }
        }
    }

    override suspend fun selectAllPopupStatus(): List<PopupStatus> {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                // Reads every stored popup event, and PopupMapper.convertLocalList turns them into
                // domain objects.
                val selectAllPopupList = database.popupEventStatusDao().selectAllPopupEvent()
                PopupMapper.convertLocalList(selectAllPopupList)
            }
        }
    }

    /**
     * The Int result is whatever PopupMapper.convertLocal derives from the single record fetched
     * by this id.
     */
    override suspend fun selectPopupExpose(id: Int): Int {
        return coroutineScope {
            withContext(Dispatchers.IO) {
                val selectPopup = database.popupEventStatusDao().selectPopupEvent(id)
                PopupMapper.convertLocal(selectPopup)
            }
        }
    }
}
