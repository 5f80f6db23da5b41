/*
 * Turns API response entities into domain models, and the other mappers in this package call it
 * for content, content groups, thumbnails, oriented resources and banners. Each routine builds its
 * model field by field. For the single-item converters, a null input becomes the model's
 * no-argument default instance, and nullable numbers or text become 0, 0.0 or empty. Nested
 * objects go through sibling routines, and the object holds no state, so the calls can run in any
 * order.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.common.BannerEntity
import kr.co.sysavan.bbsworld.data.api.entity.common.ContentEntity
import kr.co.sysavan.bbsworld.data.api.entity.contentgroup.ContentGroupEntity
import kr.co.sysavan.bbsworld.data.api.entity.common.HeaderEntity
import kr.co.sysavan.bbsworld.data.api.entity.common.NavigationEntity
import kr.co.sysavan.bbsworld.data.api.entity.common.OrientedResourceEntity
import kr.co.sysavan.bbsworld.data.api.entity.common.RawMenuEntity
import kr.co.sysavan.bbsworld.data.api.entity.common.RawMenuTableEntity
import kr.co.sysavan.bbsworld.data.api.entity.common.ThumbnailImageEntity
import kr.co.sysavan.bbsworld.domain.model.Navigation
import kr.co.sysavan.bbsworld.domain.model.RawMenu
import kr.co.sysavan.bbsworld.domain.model.remote.common.Banner
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.domain.model.remote.common.Header
import kr.co.sysavan.bbsworld.domain.model.remote.common.OrientedResource
import kr.co.sysavan.bbsworld.domain.model.remote.common.RawMenuTable
import kr.co.sysavan.bbsworld.domain.model.remote.common.ThumbnailImage

object CommonMapper {

    /**
     * Copies base, contentGroup, rawMenuTypes and fetchMore unchanged and converts only rawMenus,
     * one element at a time, through convertRawMenus.
     */
    fun convertRawMenuTable(rawMenuTable: RawMenuTableEntity): RawMenuTable {
        with(rawMenuTable) {
            return RawMenuTable(
                base = base,
                contentGroup = contentGroup,
                rawMenuTypes = rawMenuTypes,
                rawMenus = convertRawMenus(rawMenuTable.rawMenus),
                fetchMore = fetchMore,
            )
        }
    }

    /**
     * Returns the default Content() for a null entity instead of null, so callers such as
     * GameMapper always get a model. For a present entity, a null category becomes empty and a
     * null duration becomes 0.0. For example, duration null maps to 0.0 while 12.5 stays 12.5, and
     * the other fields are copied.
     */
    fun convertContent(contentEntity: ContentEntity?): Content {
        return contentEntity?.let { content ->
            Content(
                id = content.id,
                type = content.type,
                category = content.category.orEmpty(),
                sticker = content.sticker,
                thumbnail = content.thumbnail,
                title = content.title,
                isOriginal = content.isOriginal,
                accessScope = content.accessScope,
                like = content.like,
                cursor = content.cursor,
                duration = content.duration ?: 0.0
            )
        } ?: Content()
    }

    /**
     * Maps each element with the same field rules as convertContent, so changing one mapping
     * without the other would make content convert differently in lists and singly. An empty input
     * gives an empty list.
     */
    fun convertContentList(contentList: List<ContentEntity>): List<Content> {
        return contentList.map { content ->
            Content(
                id = content.id,
                type = content.type,
                category = content.category.orEmpty(),
                sticker = content.sticker,
                thumbnail = content.thumbnail,
                title = content.title,
                isOriginal = content.isOriginal,
                accessScope = content.accessScope,
                like = content.like,
                cursor = content.cursor,
                duration = content.duration ?: 0.0
            )
        }
    }

    /**
     * A null entity yields the default RawMenu(). Otherwise the counters gallery, video, game and
     * entity fall back to 0, so gallery null and video 3 become 0 and 3. Timestamps fall back to
     * empty, and navigation goes through convertNavigation, which supplies its own default.
     */
    fun convertRawMenu(rawMenuEntity: RawMenuEntity?): RawMenu {
        return rawMenuEntity?.let { rawMenu ->
            RawMenu(
                id = rawMenu.id,
                code = rawMenu.code,
                gallery = rawMenu.gallery ?: 0,
                navigation = convertNavigation(rawMenu.navigation),
                video = rawMenu.video ?: 0,
                managementTitle = rawMenu.managementTitle,
                note = rawMenu.note,
                sticker = rawMenu.sticker,
                type = rawMenu.type,
                game = rawMenu.game ?: 0,
                entity = rawMenu.entity ?: 0,
                permissionType = rawMenu.permissionType,
                createdAt = rawMenu.createdAt.orEmpty(),
                updatedAt = rawMenu.updatedAt.orEmpty(),
                thumbnailImage = rawMenu.thumbnailImage,
                liked = rawMenu.liked
            )
        } ?: RawMenu()
    }

    /**
     * Per-element twin of convertRawMenu used by convertRawMenuTable; changing one without the
     * other would make a menu map differently inside a table.
     */
    private fun convertRawMenus(rawMenus: List<RawMenuEntity>): List<RawMenu> {
        return rawMenus.map { rawMenu ->
            RawMenu(
                id = rawMenu.id,
                code = rawMenu.code,
                gallery = rawMenu.gallery ?: 0,
                navigation = convertNavigation(rawMenu.navigation),
                video = rawMenu.video ?: 0,
                managementTitle = rawMenu.managementTitle,
                note = rawMenu.note,
                sticker = rawMenu.sticker,
                type = rawMenu.type,
                game = rawMenu.game ?: 0,
                entity = rawMenu.entity ?: 0,
                permissionType = rawMenu.permissionType,
                createdAt = rawMenu.createdAt.orEmpty(),
                updatedAt = rawMenu.updatedAt.orEmpty(),
                thumbnailImage = rawMenu.thumbnailImage,
                liked = rawMenu.liked
            )
        }
    }

    /**
     * Needs a non-null entity and copies type and src unchanged; both content group converters
     * depend on it for their thumbnails.
     */
    fun convertThumbnailImage(thumbnailImage: ThumbnailImageEntity): ThumbnailImage {
        return with(thumbnailImage) {
            ThumbnailImage(
                type = type,
                src = src
            )
        }
    }

    /**
     * Copies landscape and portrait unchanged; InitialMapper calls it for three startup resources,
     * so those entity fields must be non-null.
     */
    fun convertOrientedResource(orientedResource: OrientedResourceEntity): OrientedResource {
        with(orientedResource) {
            return OrientedResource(
                landscape = landscape,
                portrait = portrait
            )
        }
    }

    /**
     * Null input gives the default Navigation(). Otherwise createdBy and updatedBy default to 0,
     * the timestamps default to empty, and id and link are copied.
     */
    fun convertNavigation(navigation: NavigationEntity?): Navigation {
        return navigation?.let {
            Navigation(
                id = it.id,
                link = it.link,
                createdBy = it.createdBy ?: 0,
                updatedBy = it.updatedBy ?: 0,
                createdAt = it.createdAt.orEmpty(),
                updatedAt = it.updatedAt.orEmpty()
            )
        } ?: Navigation()
    }

    /**
     * Replaces a null background with an empty string and copies icon, title and like;
     * ContentGroupDetailMapper and DownloadBoardMapper keep private copies of this rule.
     */
    fun convertHeader(header: HeaderEntity): Header {
        return with(header) {
            Header(
                icon = icon,
                background = background ?: "",
                title = title,
                like = like
            )
        }
    }

    /**
     * Null gives the default ContentGroup(). Otherwise the thumbnail goes through
     * convertThumbnailImage, which needs it non-null.
     */
    fun convertContentGroup(contentGroup: ContentGroupEntity?): ContentGroup {
        return contentGroup?.let { group ->
            ContentGroup(
                id = group.id,
                type = group.type,
                sticker = group.sticker,
                title = group.title,
                thumbnail = convertThumbnailImage(group.thumbnail),
                like = group.like
            )
        } ?: ContentGroup()
    }

    private fun convertContentGroups(contentGroup: List<ContentGroupEntity>?): List<ContentGroup> {
        return contentGroup?.map { group ->
            ContentGroup(
                id = group.id,
                type = group.type,
                sticker = group.sticker,
                title = group.title,
                thumbnail = convertThumbnailImage(group.thumbnail),
                like = group.like
            )
        } ?: listOf(ContentGroup())
    }

    /**
     * Null gives the default Banner(); otherwise the thumbnail is converted by
     * convertOrientedResource and id and link are copied.
     */
    fun convertBanner(banner: BannerEntity?): Banner {
        return banner?.let {
            Banner(
                id = it.id,
                thumbnail = convertOrientedResource(it.thumbnail),
                link = it.link
            )
        } ?: Banner()
    }
}
