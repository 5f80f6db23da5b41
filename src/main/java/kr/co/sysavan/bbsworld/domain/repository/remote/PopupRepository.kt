/*
 * Declares getPopup; the out-projected Response admits a Response of any List<Popup> subtype.
 */
package kr.co.sysavan.bbsworld.domain.repository.remote

import kotlinx.coroutines.flow.Flow
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.popup.Popup

interface PopupRepository {

    suspend fun getPopup(): Flow<Response<out List<Popup>>>
}
