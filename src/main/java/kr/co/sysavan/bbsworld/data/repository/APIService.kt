/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface in which each suspend method
 * maps one request. The annotation gives the HTTP method and the relative path, `@Path` fills
 * placeholders, `@Query` appends parameters and `@Header` sets Authorization. Every call except
 * download returns a Sandwich ApiResponse, so HTTP errors and thrown exceptions come back as
 * values the caller must branch on. Most calls carry the same access token, rgToken and deviceId,
 * and content calls add environment, language and resolution.
 */
package kr.co.sysavan.bbsworld.data.repository

import com.skydoves.sandwich.ApiResponse

import kr.co.sysavan.bbsworld.data.api.entity.contentgroup.ContentGroupDetailEntity
import kr.co.sysavan.bbsworld.data.api.entity.contentgroup.ContentGroupEntity
import kr.co.sysavan.bbsworld.data.api.entity.game.GameEntity
import kr.co.sysavan.bbsworld.data.api.entity.homecontainer.HomeContainerEntity
import kr.co.sysavan.bbsworld.data.api.entity.initial.InitialEntity
import kr.co.sysavan.bbsworld.data.api.entity.like.LikeEntity
import kr.co.sysavan.bbsworld.data.api.entity.parentboard.ParentBoardEntity
import kr.co.sysavan.bbsworld.data.api.entity.popup.PopupEntity
import kr.co.sysavan.bbsworld.data.api.entity.search.SearchEntity
import kr.co.sysavan.bbsworld.data.api.entity.usercontentgroup.UserContentGroupDetailEntity
import kr.co.sysavan.bbsworld.data.api.entity.userme.UserMeEntity
import kr.co.sysavan.bbsworld.data.api.entity.video.VideoEntity
import kr.co.sysavan.bbsworld.data.api.entity.video.download.VideoDownloadEntity

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Paths have no leading slash, so Retrofit resolves them relative to the base URL set where this
 * interface is built; adding a leading slash would resolve them against the host root instead.
 */
interface APIService {

    /**
     * The only call besides download with no Authorization header, so it can run before any token
     * exists.
     */
    @GET("resources")
    suspend fun initialize(
        @Query("language") language: String,
        @Query("deviceId") deviceId: String
    ): ApiResponse<InitialEntity>

    /**
     * ApiResponse<Unit> carries no body, so callers learn only whether the sync succeeded. The
     * Authorization value is sent verbatim, so any scheme prefix must already be in the string.
     */
    @POST("membership/subscriptions/sync")
    suspend fun sync(
        @Header("Authorization") accessToken: String,
        @Query("rgToken") rgToken: String,
        @Query("deviceId") deviceId: String
    ): ApiResponse<Unit>

    @GET("users/me")
    suspend fun userMe(
        @Header("Authorization") accessToken: String,
        @Query("rgToken") rgToken: String,
        @Query("deviceId") deviceId: String
    ): ApiResponse<UserMeEntity>

    /**
     * Retrofit omits a query parameter whose value is null, so a null search sends no search key
     * at all rather than an empty one.
     */
    @GET("search-contents")
    suspend fun getSearch(
        @Header("Authorization") accessToken: String,
        @Query("environment") environment: String,
        @Query("language") language: String,
        @Query("resolution") resolution: String,
        @Query("rgToken") rgToken: String,
        @Query("search") search: String?,
        @Query("deviceId") deviceId: String
    ): ApiResponse<SearchEntity>

    /**
     * Orientation, contentType and thumbnailType are each dropped from the URL when null, which
     * lets one call serve both filtered and unfiltered home requests.
     */
    @GET("home-containers")
    suspend fun getHomeContainer(
        @Header("Authorization") accessToken: String,
        @Query("environment") environment: String,
        @Query("language") language: String,
        @Query("orientation") orientation: String?,
        @Query("resolution") resolution: String,
        @Query("rgToken") rgToken: String,
        @Query("contentType") contentType: String?,
        @Query("thumbnailType") thumbnailType: String?,
        @Query("deviceId") deviceId: String
    ): ApiResponse<List<HomeContainerEntity>>

    @GET("content-groups")
    suspend fun getContentGroupList(
        @Header("Authorization") accessToken: String,
        @Query("environment") environment: String,
        @Query("language") language: String,
        @Query("resolution") resolution: String,
        @Query("rgToken") rgToken: String,
        @Query("thumbnailType") thumbnailType: String?,
        @Query("deviceId") deviceId: String
    ): ApiResponse<List<ContentGroupEntity>>

    /**
     * The Int id is written into the path, so id 42 requests content-groups/42.
     */
    @GET("content-groups/{id}")
    suspend fun getContentGroupDetail(
        @Header("Authorization") accessToken: String,
        @Path("id") id: Int,
        @Query("environment") environment: String,
        @Query("language") language: String,
        @Query("resolution") resolution: String,
        @Query("rgToken") rgToken: String,
        @Query("contentType") contentType: String?,
        @Query("deviceId") deviceId: String
    ): ApiResponse<ContentGroupDetailEntity>

    @GET("popups")
    suspend fun getPopup(
        @Header("Authorization") accessToken: String,
        @Query("environment") environment: String,
        @Query("language") language: String,
        @Query("resolution") resolution: String,
        @Query("rgToken") rgToken: String,
        @Query("deviceId") deviceId: String
    ): ApiResponse<List<PopupEntity>>

    @GET("notices/information")
    suspend fun getParentBoard(
        @Header("Authorization") accessToken: String,
        @Query("rgToken") rgToken: String,
        @Query("deviceId") deviceId: String
    ): ApiResponse<ParentBoardEntity>

    /**
     * Like and unlike share one path and differ only in POST versus DELETE, and both return a
     * LikeEntity.
     */
    @POST("like/content-groups/{id}")
    suspend fun likeContentGroup(
        @Header("Authorization") accessToken: String,
        @Path("id") id: Int,
        @Query("rgToken") rgToken: String,
        @Query("deviceId") deviceId: String
    ): ApiResponse<LikeEntity>

    @DELETE("like/content-groups/{id}")
    suspend fun unlikeContentGroup(
        @Header("Authorization") accessToken: String,
        @Path("id") id: Int,
        @Query("rgToken") rgToken: String,
        @Query("deviceId") deviceId: String
    ): ApiResponse<LikeEntity>

    /**
     * The placeholder sits inside a path segment, so contentGroupType "x" yields content-x.
     * Retrofit URL-encodes the value, so a slash in it adds no segment. The contentType argument
     * goes out under the query key type.
     */
    @GET("content-{contentGroupType}")
    suspend fun getContent(
        @Header("Authorization") accessToken: String,
        @Path("contentGroupType") contentGroupType: String,
        @Query("type") contentType: String,
        @Query("language") language: String,
        @Query("resolution") resolution: String,
        @Query("rgToken") rgToken: String,
        @Query("deviceId") deviceId: String
    ): ApiResponse<UserContentGroupDetailEntity>

    /**
     * Language is nullable here, unlike in getGame, so it may be left out; cursor is likewise
     * omitted when null.
     */
    @GET("videos/{id}")
    suspend fun getVideo(
        @Header("Authorization") accessToken: String,
        @Path("id") id: Int,
        @Query("language") language: String?,
        @Query("resolution") resolution: String,
        @Query("rgToken") rgToken: String,
        @Query("cursor") cursor: String?,
        @Query("deviceId") deviceId: String
    ): ApiResponse<VideoEntity>

    @GET("games/{id}")
    suspend fun getGame(
        @Header("Authorization") accessToken: String,
        @Path("id") id: Int,
        @Query("language") language: String,
        @Query("resolution") resolution: String,
        @Query("rgToken") rgToken: String,
        @Query("cursor") cursor: String?,
        @Query("deviceId") deviceId: String
    ): ApiResponse<GameEntity>

    /**
     * Same POST/DELETE pairing as the content-group likes, but for single contents under
     * like/contents.
     */
    @POST("like/contents/{id}")
    suspend fun likeContent(
        @Header("Authorization") accessToken: String,
        @Path("id") id: Int,
        @Query("rgToken") rgToken: String,
        @Query("deviceId") deviceId: String
    ): ApiResponse<LikeEntity>

    @DELETE("like/contents/{id}")
    suspend fun unlikeContent(
        @Header("Authorization") accessToken: String,
        @Path("id") id: Int,
        @Query("rgToken") rgToken: String,
        @Query("deviceId") deviceId: String
    ): ApiResponse<LikeEntity>

    /**
     * Returns a VideoDownloadEntity rather than file bytes; the bytes themselves are fetched
     * through download.
     */
    @GET("videos/{id}/download")
    suspend fun videoDownload(
        @Header("Authorization") accessToken: String,
        @Path("id") id: Int,
        @Query("language") language: String?,
        @Query("resolution") resolution: String,
        @Query("rgToken") rgToken: String,
        @Query("deviceId") deviceId: String
    ): ApiResponse<VideoDownloadEntity>

    @Streaming
    @GET
    suspend fun download(@Url fileUrl: String): Response<ResponseBody>
}
