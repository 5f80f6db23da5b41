/*
 * Turns each response of a video request into one player screen event and refreshes the view
 * model's state to match. On success it builds the signed cookie header and the language list,
 * replaces the view model's content and video sources, and derives the download button state. It
 * then picks an event from the video's access scope and the current user. The event is given the
 * view model's own usableLanguages and videoSource lists, so later changes to those lists are seen
 * through the event. Failures increase viewModel.tryCount and send UnavailableItem or Fail.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import androidx.compose.runtime.mutableStateOf
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.bbsworld.domain.ContentPermissionType
import kr.co.sysavan.bbsworld.domain.DownloadItemStatus
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.model.remote.video.Video

internal class BBSWPlayerViewModelGetVideoCollector(
    private val viewModel: BBSWPlayerViewModel,
    private val cursor: String,
    private val id: Int,
    private val showIntro: Boolean
) : FlowCollector<Response<Video>> {
    /**
     * Only Response.Success, Response.Error and a final catch-all branch are handled, so a
     * response of any other type takes the catch-all path.
     */
    override suspend fun emit(value: Response<Video>) {
        if (value is Response.Success) {
            val video = value.value
            val intro = viewModel.checkIntro()
            val videoUrl = video.url
            // Joins the three CloudFront signed-cookie values into one Cookie header string of the
            // form "name=value; name=value; name=value", which is passed to the player along with
            // videoUrl.
            val videoCookie =
                "CloudFront-Policy=${video.cookies.cloudFrontPolicy}; CloudFront-Key-Pair-Id=${video.cookies.cloudFrontKeyPairId}; CloudFront-Signature=${video.cookies.cloudFrontSignature}"
            val videoTitle = mutableStateOf(video.title)
            // Lowercasing here and in currentLanguages keeps the values in the same case as
            // deviceLocale and SUPPORT_LOCALE, which they are compared against with exact string
            // matches.
            val currentLanguage = video.currentLanguage.lowercase(Locale.getDefault())
            // The list is cleared before it is refilled, so a repeated emit does not pile up
            // duplicate languages.
            viewModel.usableLanguages.clear()
            val currentLanguages: List<String> =
                video.languages.map { it.lowercase(Locale.getDefault()) }
            // The device locale goes first whenever the video offers it, even if SUPPORT_LOCALE
            // does not list it.
            if (currentLanguages.contains(viewModel.deviceLocale)) {
                viewModel.usableLanguages.add(viewModel.deviceLocale)
            }
            viewModel.usableLanguages.addAll(
                // deviceLocale을 제외한 나머지 언어를 담는다.
                BBSWPlayerViewModel.SUPPORT_LOCALE.filter { it != viewModel.deviceLocale }
                    .filter {
                        // Each remaining supported locale is kept only if the video offers it, in
                        // SUPPORT_LOCALE order, and languages outside SUPPORT_LOCALE are dropped.
                        // For example, if the video offers "en" and "ko" and the device locale is
                        // "ko", the list becomes "ko" and then "en", provided SUPPORT_LOCALE
                        // contains "en".
                        currentLanguages.contains(it)
                    }
            )

            val repeatMode = viewModel.getRepeatMode().toInt()
            // Content is replaced before any event is built, so the
            // mutableStateOf(viewModel.content) calls below wrap the new value.
            viewModel.content = viewModel.convertVideoToContent(
                model = video,
                cursor = cursor
            )
            // The list is refilled in place rather than replaced, because the same object is
            // handed to the event as videoSource.
            viewModel.videoSource.clear()
            viewModel.videoSource.addAll(value.value.videoSources)
            val currentVideoDownload = viewModel.downloadManager.selectVideoDownload(id = id)
            // The order of these branches decides the state. An active download always shows
            // PROGRESS. A stored PROGRESS record with no active download shows PAUSE. Any record
            // that is neither COMPLETED nor PROGRESS shows READY.
            val downloadStatus = when {
                viewModel.isDownloading -> {
                    DownloadItemStatus.PROGRESS
                }

                currentVideoDownload.downloadStatus == DownloadStatus.COMPLETED -> {
                    DownloadItemStatus.COMPLETED
                }

                currentVideoDownload.downloadStatus == DownloadStatus.PROGRESS -> {
                    DownloadItemStatus.PAUSE
                }

                else -> {
                    DownloadItemStatus.READY
                }
            }
            // Enum valueOf needs accessScope to match a constant name exactly, and throws
            // IllegalArgumentException otherwise.
            when (ContentPermissionType.valueOf(video.accessScope)) {
                ContentPermissionType.NON_SUBSCRIBER -> {

                }
                ContentPermissionType.SUBSCRIBER -> {
                    // For subscriber-only content, only a SUBSCRIPTION_MEMBER gets the Initialize
                    // event, and every other user gets UnavailableItem.
                    when (viewModel.user) {
                        User.SUBSCRIPTION_MEMBER -> {
                            viewModel.sendEvent(
                                event = BBSWPlayerScreenEvent.Initialize(
                                    requestVideo = true,
                                    showIntro = showIntro,
                                    currentLanguage = currentLanguage,
                                    usableLanguages = viewModel.usableLanguages,
                                    repeatMode = repeatMode,
                                    introUrl = intro,
                                    videoUrl = videoUrl,
                                    cookie = videoCookie,
                                    title = videoTitle,
                                    content = mutableStateOf(viewModel.content),
                                    prev = mutableStateOf(value.value.prevContent),
                                    next = mutableStateOf(value.value.nextContent),
                                    videoSource = viewModel.videoSource,
                                    downloadItemStatus = downloadStatus
                                )
                            )
                        }

                        else -> {
                            viewModel.sendEvent(
                                event = BBSWPlayerScreenEvent.UnavailableItem
                            )
                        }
                    }
                }
                ContentPermissionType.ALL -> {
                    // Content open to everyone is initialized the same way as the subscriber case,
                    // whatever the user type.
                    viewModel.sendEvent(
                        event = BBSWPlayerScreenEvent.Initialize(
                            requestVideo = true,
                            showIntro = showIntro,
                            currentLanguage = currentLanguage,
                            usableLanguages = viewModel.usableLanguages,
                            repeatMode = repeatMode,
                            introUrl = intro,
                            videoUrl = videoUrl,
                            cookie = videoCookie,
                            title = videoTitle,
                            content = mutableStateOf(viewModel.content),
                            prev = mutableStateOf(value.value.prevContent),
                            next = mutableStateOf(value.value.nextContent),
                            videoSource = viewModel.videoSource,
                            downloadItemStatus = downloadStatus
                        )
                    )
                }
            }
        } else if (value is Response.Error) {
            // tryCount is increased on both failure paths, before any event is sent.
            viewModel.tryCount++
            if (value.code == 402) {
                // Status 402 is reported as an unavailable item rather than as a generic failure.
                viewModel.sendEvent(BBSWPlayerScreenEvent.UnavailableItem)
            } else {
                viewModel.sendEvent(
                    BBSWPlayerScreenEvent.Fail(
                        statusCode = value.code,
                        statusName = value.message
                    )
                )
            }
        } else {
            // Responses that are neither Success nor Error are reported as Fail with statusCode
            // -1.
            viewModel.tryCount++
            viewModel.sendEvent(BBSWPlayerScreenEvent.Fail(statusCode = -1))
        }
    }
}
