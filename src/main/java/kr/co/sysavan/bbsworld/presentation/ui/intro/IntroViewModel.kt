/*
 * Drives the intro screen. On creation it fetches startup data, stores it, registers the splash,
 * player and subscription media urls for download under fixed resource ids, and then starts the
 * download work. The screen later calls checkIntro with its orientation, which turns the stored
 * intro video record into a url that reaches state through a LoadSplash event. It then calls
 * initialized to mark the phase done. State changes only through the reducer, so the screen
 * observes state but never sets it.
 */
package kr.co.sysavan.bbsworld.presentation.ui.intro

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.usecase.InitializeUseCase
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager
import kr.co.sysavan.bbsworld.presentation.base.BaseViewModel

@HiltViewModel
class IntroViewModel @Inject constructor(
    private val initializeUseCase: InitializeUseCase,
    private val workManager: SSWorkManager,
    private val downloadManager: SSDownloadManager,
) : BaseViewModel<IntroScreenState, IntroScreenEvent>() {

    /**
     * Seeded with the initial state; every change made by this ViewModel goes through sendEvent
     * into it.
     */
    private val reducer = IntroReducer(IntroScreenState.initial())

    /**
     * Runs once per ViewModel instance, so a configuration change that keeps the instance does not
     * repeat the fetch.
     */
    init {
        initialize()
    }

    override val state: Flow<IntroScreenState>
        get() = reducer.state

    private fun sendEvent(event: IntroScreenEvent) {
        reducer.sendEvent(event)
    }

    /**
     * Each emission that is not a Success is skipped without touching state. Each Success stores
     * the data, inserts eight download records in a fixed order, and then starts the download
     * work.
     */
    private fun initialize() = viewModelScope.launch {
        initializeUseCase.initialize()
            .collect {
                if (it !is Response.Success) return@collect

                val response = it.value

                initializeUseCase.insertInitial(response)

                // 파일 다운로드 대상 url 추가
                downloadManager.insertInitialDownload(
                    InitialDownload(
                        RESOURCE_SPLASH_INTRO_LANDSCAPE_ID,
                        url = response.splashIntroVideo.landscape,
                    )
                )

                // Portrait counterpart of the record above; both orientations are registered, so
                // checkIntro can find either one later.
                downloadManager.insertInitialDownload(
                    InitialDownload(
                        RESOURCE_SPLASH_INTRO_PORTRAIT_ID,
                        url = response.splashIntroVideo.portrait,
                    )
                )

                // 파일 다운로드 대상 url 추가
                downloadManager.insertInitialDownload(
                    InitialDownload(
                        RESOURCE_SPLASH_MAIN_LANDSCAPE_ID,
                        url = response.splashMainVideo.landscape,
                    )
                )

                downloadManager.insertInitialDownload(
                    InitialDownload(
                        RESOURCE_SPLASH_MAIN_PORTRAIT_ID,
                        url = response.splashMainVideo.portrait,
                    )
                )

                // 파일 다운로드 대상 url 추가
                downloadManager.insertInitialDownload(
                    InitialDownload(
                        RESOURCE_PLAYER_INTRO_VIDEO_ID,
                        url = response.playerIntroVideo,
                    )
                )

                // 파일 다운로드 대상 url 추가
                downloadManager.insertInitialDownload(
                    InitialDownload(
                        RESOURCE_SUBSCRIPTION_VIDEO_ID,
                        url = response.subscriptionAdVideo,
                    )
                )

                // 파일 다운로드 대상 url 추가
                downloadManager.insertInitialDownload(
                    InitialDownload(
                        RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_ID,
                        url = response.subscriptionAdImage.landscape,
                    )
                )

                downloadManager.insertInitialDownload(
                    InitialDownload(
                        RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_ID,
                        url = response.subscriptionAdImage.portrait,
                    )
                )

                // Called only after all eight inserts in the same emission; a second Success
                // emission would repeat the inserts and start the work again.
                workManager.startInitialDownload()
            }
    }

    /**
     * The existing comment covers the case where no record exists; the default InitialDownload
     * then goes to getLocalPath unchanged.
     */
    fun checkIntro(isLandscape: Boolean) = viewModelScope.launch {
        // Before the first download there is no record; an empty one then gives no local url.
        val initialDownload =
            (if (isLandscape) downloadManager.selectInitialDownload(RESOURCE_SPLASH_INTRO_LANDSCAPE_ID)
            else downloadManager.selectInitialDownload(RESOURCE_SPLASH_INTRO_PORTRAIT_ID)) ?: InitialDownload()

        // Both the stored path and the expected content length go to getLocalPath, and its result
        // is sent on as is; this method does not check it.
        val url =
            downloadManager.getLocalPath(initialDownload.localPath, initialDownload.contentLength)

        sendEvent(IntroScreenEvent.LoadSplash(url))
    }

    /**
     * Moves only the phase to INITIALIZED, so the splash url already in state stays.
     */
    fun initialized() = sendEvent(IntroScreenEvent.Initialized)

    /**
     * These ids key the download records. checkIntro reads back the two intro ids that initialize
     * inserted, so renaming one breaks the lookup for records already stored under the old key.
     */
    companion object {
        const val RESOURCE_PLAYER_INTRO_VIDEO_ID = "player_intro"
        const val RESOURCE_SUBSCRIPTION_VIDEO_ID = "subscription_ad_video"
        const val RESOURCE_SUBSCRIPTION_POPUP_LANDSCAPE_ID = "subscription_ad_image_landscape"
        const val RESOURCE_SUBSCRIPTION_POPUP_PORTRAIT_ID = "subscription_ad_image_portrait"
        const val RESOURCE_SPLASH_INTRO_LANDSCAPE_ID = "splash_intro_video_landscape"
        const val RESOURCE_SPLASH_INTRO_PORTRAIT_ID = "splash_intro_video_portrait"
        const val RESOURCE_SPLASH_MAIN_LANDSCAPE_ID = "splash_main_video_landscape"
        const val RESOURCE_SPLASH_MAIN_PORTRAIT_ID = "splash_main_video_portrait"
    }
}
