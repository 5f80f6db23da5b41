/*
 * Converts content group entities to ContentGroup models one element at a time and hands each
 * thumbnail to CommonMapper.convertThumbnailImage. Unlike CommonMapper.convertContentGroup, it has
 * no null fallback, so every element and its thumbnail must be present.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.contentgroup.ContentGroupEntity
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup

object ContentGroupMapper {

    fun toContentGroupModel(contentGroupList: List<ContentGroupEntity>): List<ContentGroup> {
        return contentGroupList.map { item ->
            with(item) {
                ContentGroup(
                    id = id,
                    type = type,
                    sticker = sticker,
                    title = title,
                    thumbnail = CommonMapper.convertThumbnailImage(thumbnail),
                    like = like
                )
            }
        }
    }

}
