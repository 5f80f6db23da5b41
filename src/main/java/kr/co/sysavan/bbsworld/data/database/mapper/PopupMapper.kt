/*
 * Copies id and exposeCount between the domain PopupStatus and the database entity of the same
 * simple name, which is why the entity type is spelled out in full.
 */
package kr.co.sysavan.bbsworld.data.database.mapper

import kr.co.sysavan.bbsworld.domain.model.local.popup.PopupStatus

object PopupMapper {

    fun convertDao(from: PopupStatus): kr.co.sysavan.bbsworld.data.database.entity.PopupStatus {
        return kr.co.sysavan.bbsworld.data.database.entity.PopupStatus(
            id = from.id,
            exposeCount = from.exposeCount
        )
    }

    fun convertLocalList(from: List<kr.co.sysavan.bbsworld.data.database.entity.PopupStatus>): List<PopupStatus> {
        return from.map {
            PopupStatus(
                id = it.id,
                exposeCount = it.exposeCount
            )
        }
    }

    /**
     * Returns only the count: a null entity, meaning no stored row, reads as 0 exposures.
     */
    fun convertLocal(from: kr.co.sysavan.bbsworld.data.database.entity.PopupStatus?): Int {
        return from?.exposeCount ?: 0
    }
}
