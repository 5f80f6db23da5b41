/*
 * Converts download records between Room entities and domain models, and between JSON strings and
 * remote download objects. Entity-to-domain conversions copy fields one by one. A null input
 * yields a model built from its default arguments rather than null, and a null list yields an
 * empty list. Download status leaves the database as an ordinal Int and comes back through
 * DownloadStatus.fromInt. Legacy stored JSON is read with convertToLegacyObject and then reshaped
 * by migrateLegacyVideoDownloadInfoToNewVideoDownloadInfo into the current remote download type.
 * The object holds no state, and each JSON call builds its own Moshi instance.
 */
package kr.co.sysavan.bbsworld.data.database.mapper

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kr.co.sysavan.bbsworld.data.database.entity.InitialDownload
import kr.co.sysavan.bbsworld.data.database.entity.VideoDownload
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.video.ChildVideoInfo
import kr.co.sysavan.bbsworld.domain.model.remote.video.Cookie
import kr.co.sysavan.bbsworld.domain.model.remote.video.VideoSource
import kr.co.sysavan.bbsworld.domain.model.remote.video.download.LegacyVideoDownloadInfo

object DownloadMapper {
    /**
     * The entity and the domain model share the simple name InitialDownload, so the domain type is
     * written fully qualified. All four fields are copied unchanged.
     */
    fun convertToInitialEntity(from: kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload): InitialDownload = InitialDownload(
        id = from.id,
        url = from.url,
        localPath = from.localPath,
        contentLength = from.contentLength
    )

    /**
     * A null list maps to an empty list, so callers can iterate the result without a null check.
     */
    fun convertToLocalInitialsModel(from: List<InitialDownload>?): List<kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload> {
        return from?.map {
            kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload(
                id = it.id,
                url = it.url,
                localPath = it.localPath,
                contentLength = it.contentLength
            )
        } ?: listOf()
    }

    /**
     * A missing row yields a domain InitialDownload built from its default arguments, not null.
     */
    fun convertToLocalInitialModel(
        from: InitialDownload?
    ): kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload =
        from?.let {
            kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload(
                id = it.id,
                url = it.url,
                localPath = it.localPath,
                contentLength = it.contentLength
            )
        } ?: kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload()

    /**
     * The status is stored as its enum ordinal. convertToLocalVideoModel turns that ordinal back
     * into a DownloadStatus, so the two methods must stay in step.
     */
    fun convertToVideoEntity(from: kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo): VideoDownload =
        VideoDownload(
            id = from.id,
            url = from.url,
            info = from.info,
            contentLocale = from.contentLocale,
            playPosition = from.playPosition,
            playAt = from.playAt,
            downloadStatus = from.downloadStatus.ordinal,
            updateAt = from.updateAt
        )

    /**
     * Gives the same result as convertToLocalVideoListModel, because both delegate each row to
     * convertToLocalVideoModel.
     */
    fun convertAllToLocalVideoModel(from: List<VideoDownload>): List<kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo> =
        from.map { convertToLocalVideoModel(it) }

    /**
     * Every stored field, including contentLocale, playPosition and playAt, is copied back. A null
     * row yields a default model.
     */
    fun convertToLocalVideoModel(
        from: VideoDownload?
    ): kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo =
        from?.let {
            kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo(
                id = it.id,
                url = it.url,
                info = it.info,
                contentLocale = it.contentLocale,
                playPosition = it.playPosition,
                playAt = it.playAt,
                downloadStatus = DownloadStatus.fromInt(it.downloadStatus),
                updateAt = it.updateAt
            )
        } ?: kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo()

    /**
     * An empty list yields an empty list. Each row is mapped on its own, in order.
     */
    fun convertToLocalVideoListModel(downloadList: List<VideoDownload>): List<kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo> {
        return downloadList.map { convertToLocalVideoModel(it) }
    }

    /**
     * KotlinJsonAdapterFactory lets Moshi build a reflection-based adapter for the Kotlin class.
     * The resulting string is the format that convertToObject reads back.
     */
    fun convertToJson(videoDownload: kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload): String {
        val moshi: Moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        return moshi.adapter(kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload::class.java)
            .toJson(videoDownload)
    }

    /**
     * Moshi returns null when the JSON is the literal null, and it throws on malformed input or a
     * type mismatch instead of returning null.
     */
    fun convertToObject(jsonString: String): kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload? {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        return moshi.adapter(kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload::class.java)
            .fromJson(jsonString)
    }

    /**
     * Parses the older stored format. The result is meant to feed
     * migrateLegacyVideoDownloadInfoToNewVideoDownloadInfo.
     */
    fun convertToLegacyObject(jsonString: String): LegacyVideoDownloadInfo? {
        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

        return moshi.adapter(LegacyVideoDownloadInfo::class.java)
            .fromJson(jsonString)
    }

    /**
     * A null or empty child list gives "SINGLE", and any child gives "COMPILATION". For example, a
     * list of two children yields "COMPILATION".
     */
    private fun checkVideoType(childVideoInfos: List<ChildVideoInfo>?): String {
        return when (childVideoInfos.isNullOrEmpty()) {
            true -> "SINGLE"
            false -> "COMPILATION"
        }
    }

    /**
     * Each child becomes one VideoSource carrying its title, duration and thumbnail. The second
     * and fourth arguments are fixed at 0.0 for every child. A null list gives an empty list.
     */
    private fun convertChildVideoInfosToSources(childVideoInfos: List<ChildVideoInfo>?): List<VideoSource> {
        return childVideoInfos?.map {
            VideoSource(
                it.title,
                0.0,
                it.duration,
                0.0,
                it.thumbnailImage
            )
        } ?: emptyList()
    }

    /**
     * Fields the legacy record does not supply are filled with placeholders: category and title
     * become empty strings, and cookies become three empty strings. The type and the sources are
     * both derived from the same childVideoInfos list. Because of that, a "COMPILATION" result
     * always has one source per child, and a "SINGLE" result has no sources.
     */
    fun migrateLegacyVideoDownloadInfoToNewVideoDownloadInfo(legacyVideoDownloadInfo: LegacyVideoDownloadInfo): kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload {
        return kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload(
            id = legacyVideoDownloadInfo.rawMenu.video,
            type = checkVideoType(legacyVideoDownloadInfo.info.childVideoInfos),
            category = "",
            thumbnail = legacyVideoDownloadInfo.rawMenu.thumbnailImage,
            title = "",
            url = legacyVideoDownloadInfo.signedUrl,
            cookies = Cookie("", "", ""),
            like = legacyVideoDownloadInfo.rawMenu.liked,
            languages = legacyVideoDownloadInfo.info.usableLocales,
            currentLanguage = legacyVideoDownloadInfo.info.currentLocale,
            sources = convertChildVideoInfosToSources(legacyVideoDownloadInfo.info.childVideoInfos)
        )
    }

    /**
     * downloadStatus is always READY, whatever the download's actual state.
     */
    fun convertVideoDownloadToContent(videoDownload: kr.co.sysavan.bbsworld.domain.model.remote.video.download.VideoDownload): Content = Content(
        id = videoDownload.id,
        type = videoDownload.type,
        category = videoDownload.category,
        thumbnail = videoDownload.thumbnail,
        title = videoDownload.title,
        isOriginal = videoDownload.isOriginal,
        accessScope = videoDownload.accessScope,
        like = videoDownload.like,
        downloadStatus = DownloadStatus.READY
    )
}
