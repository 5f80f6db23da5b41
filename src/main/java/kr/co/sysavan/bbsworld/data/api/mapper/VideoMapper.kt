/*
 * Converts playback and download video entities from the API into domain models. Both public
 * mappers use the same private helpers: cookie values are copied into a Cookie, the source list
 * becomes VideoSource items, and the previous and next contents go through
 * CommonMapper.convertContent. Nullable preview thumbnail fields fall back to an empty prefix and
 * a count of 0.
 */
package kr.co.sysavan.bbsworld.data.api.mapper

import kr.co.sysavan.bbsworld.data.api.entity.video.CookieEntity
import kr.co.sysavan.bbsworld.data.api.entity.video.VideoEntity
import kr.co.sysavan.bbsworld.data.api.entity.video.VideoSourceEntity
import kr.co.sysavan.bbsworld.data.api.entity.video.download.VideoDownloadEntity
import kr.co.sysavan.bbsworld.domain.model.remote.video.Cookie
import kr.co.sysavan.bbsworld.domain.model.remote.video.Video
import kr.co.sysavan.bbsworld.domain.model.remote.video.VideoSource
import kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload

object VideoMapper {
    /**
     * The arguments are positional, so they must follow Video's constructor order. For example, a
     * missing previewThumbnailCount arrives as 0, not null.
     */
    fun toVideoModel(video: VideoEntity): Video {
        return Video(
            video.id,
            video.thumbnail,
            video.title,
            video.languages,
            video.currentLanguage,
            video.like,
            video.type,
            video.category,
            video.url,
            convertCookieEntity(video.cookies),
            convertVideoSource(video.videoSources),
            video.previewThumbnailPrefix ?: "",
            video.previewThumbnailCount ?: 0,
            CommonMapper.convertContent(video.prevContent),
            CommonMapper.convertContent(video.nextContent),
            video.isOriginal,
            video.accessScope
        )
    }

    /**
     * Copies the three CloudFront signed-cookie values one to one, with no checks.
     */
    private fun convertCookieEntity(cookie: CookieEntity): Cookie {
        return Cookie(
            cookie.cloudFrontKeyPairId,
            cookie.cloudFrontSignature,
            cookie.cloudFrontPolicy
        )
    }

    /**
     * A null source list yields an empty list, so callers never get null. For example, null maps
     * to an empty list, and two entities map to two VideoSource items in the same order.
     */
    private fun convertVideoSource(sources: List<VideoSourceEntity>?): List<VideoSource> {
        return sources?.map { videoSourceEntity ->
            VideoSource(
                videoSourceEntity.title,
                videoSourceEntity.endTime,
                videoSourceEntity.duration,
                videoSourceEntity.startTime,
                videoSourceEntity.thumbnail
            )
        } ?: listOf()
    }

    /**
     * Builds the download model from the same kinds of fields as toVideoModel, but in
     * VideoDownload's own parameter order, and it reads sources instead of videoSources.
     */
    fun toVideoDownloadModel(videoDownload: VideoDownloadEntity) = VideoDownload(
        videoDownload.id,
        videoDownload.type,
        videoDownload.category,
        videoDownload.thumbnail,
        videoDownload.title,
        videoDownload.url,
        convertCookieEntity(videoDownload.cookies),
        videoDownload.like,
        videoDownload.languages,
        videoDownload.currentLanguage,
        convertVideoSource(videoDownload.sources),
        videoDownload.previewThumbnailPrefix ?: "",
        videoDownload.previewThumbnailCount ?: 0,
        CommonMapper.convertContent(videoDownload.prevContent),
        CommonMapper.convertContent(videoDownload.nextContent),
        videoDownload.isOriginal,
        videoDownload.accessScope
    )
}
