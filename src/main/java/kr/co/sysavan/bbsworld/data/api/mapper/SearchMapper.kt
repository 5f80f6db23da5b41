/*
 * Copies contentTypes and searchResultIsEmpty and maps contents through
 * CommonMapper.convertContentList. searchResultIsEmpty is passed on, not recomputed from the
 * contents.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.search.SearchEntity
import kr.co.sysavan.bbsworld.domain.model.remote.search.Search

object SearchMapper {

    fun toModel(search: SearchEntity): Search {
        return with(search) {
            Search(
                contentTypes = contentTypes,
                contents = CommonMapper.convertContentList(contents),
                searchResultIsEmpty = searchResultIsEmpty
            )
        }
    }

}
