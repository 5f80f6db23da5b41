/*
 * Maps each popup entity to a Popup, copying id, image and link and keeping list order; an empty
 * list gives an empty list.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.popup.PopupEntity
import kr.co.sysavan.bbsworld.domain.model.remote.popup.Popup

object PopupMapper {

    fun toModel(from: List<PopupEntity>): List<Popup> {
        return from.map {
            Popup(
                id = it.id,
                image = it.image,
                link = it.link
            )
        }
    }
}
