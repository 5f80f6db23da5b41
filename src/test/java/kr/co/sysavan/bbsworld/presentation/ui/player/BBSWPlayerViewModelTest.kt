/*
 * Builds BBSWPlayerViewModel in setUp with every dependency from the app's modules, over the local
 * ContentServer, Room, DataStore and a WorkManager reset for this test's application. An access
 * token is committed to preferences before the config is made. Each test calls a view-model method
 * and then awaits, idling the main looper until a predicate on the state flow holds: next and
 * previous by cursor, play position in Room, the content language, the intro from the initial
 * download, and the unavailable popup when offline.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import android.content.Context
import android.os.Looper
import java.io.File
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.bbsworld.data.di.AppReviewModule
import kr.co.sysavan.bbsworld.data.di.RetrofitModule
import kr.co.sysavan.bbsworld.data.di.SSApiModule
import kr.co.sysavan.bbsworld.data.di.SSDataStoreModule
import kr.co.sysavan.bbsworld.data.di.SSDatabaseModule
import kr.co.sysavan.bbsworld.data.di.SSDownloaderModule
import kr.co.sysavan.bbsworld.data.di.SSMembershipConfigModule
import kr.co.sysavan.bbsworld.data.di.SSSoundPlayerModule
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.model.local.download.InitialDownload
import kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.VideoUseCase
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

/** The player's view model wired as the app's modules wire it, against the stand-in content server and Room. */
@RunWith(RobolectricTestRunner::class)
class BBSWPlayerViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer
    private lateinit var vm: BBSWPlayerViewModel
    private lateinit var videoUseCase: VideoUseCase
    private lateinit var downloadManager: SSDownloadManager
    /**
     * Made once per test object; the same instance goes to the view model, sound player and app
     * review, and tests write through it.
     */
    private val dataStore = SSDataStoreModule.provideDataStore(context)

    @Before
    fun setUp() {
        // WorkManager outlives an application in the test JVM: drop the last test's, so this application's is built.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        // Robolectric names no process; WorkManager runs work at once only in the app's default process.
        context.applicationInfo.processName = context.packageName
        // Sets the process name on the shadow as well as on applicationInfo.
        ShadowApplication.setProcessName(context.packageName)
        server = ContentServer.start()
        System.setProperty("bbsworld.api.url", server.baseUrl)
        // commit writes at once, so the token is stored before the config on the next line is
        // made.
        context.getSharedPreferences("pinkfongid", Context.MODE_PRIVATE).edit().putString("access_token", "member-1").commit()
        val config = SSMembershipConfigModule.providesSSMembershipConfig(context)
        val service = SSApiModule.provideAPIService(
            RetrofitModule.providesRetrofit(config, RetrofitModule.providesOkHttpClient(RetrofitModule.providesInterceptor())))
        val db = SSDatabaseModule.provideDatabase(context)
        videoUseCase = VideoUseCase(SSApiModule.provideVideoRepository(context, config, service), SSDatabaseModule.provideVideoPlayRepository(db))
        downloadManager = SSDownloadManager(context, SSDatabaseModule.provideDownloadRepository(db), SSDownloaderModule.provideSSFileDownloader(service))
        vm = BBSWPlayerViewModel(
            config, dataStore, UserMeUseCase(SSApiModule.provideUserMeRepository(config, service)), videoUseCase,
            LikeUseCase(SSApiModule.provideLikeRepository(config, service)), SSWorkManager(context), downloadManager,
            SSSoundPlayerModule.provideSSSoundPlayer(context, dataStore), AppReviewModule.provideAppReview(context, dataStore),
            SSDatabaseModule.provideKidsTimerSettingRepository(db, Dispatchers.IO))
    }

    @After
    fun tearDown() {
        System.clearProperty("bbsworld.api.url")
        server.stop()
    }

    /**
     * One reading of the state flow, taken again at each call.
     */
    private fun state() = runBlocking { vm.state.first() }

    /** Runs the main looper (the view model's scope) until [done] holds. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // Checked first, so an already true condition returns without idling; the deadline is 20
        // seconds.
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun `a video opens by id, steps to the next by its cursor, and its play position is kept in Room`() {
        // An empty cursor opens the video by id alone; false asks for no intro.
        vm.getVideo(101, "", false)
        await { state().title.value == "Shark Family Song" }
        val next = state().next.value
        // The server's next for video 101 is 102.
        assertEquals(102, next.id)

        // Passes the cursor that came with next, so the step follows the server's order.
        vm.getVideo(next.id, next.cursor, false)
        await { state().title.value == "Wheels on the Bus" }
        // After the step, prev points back at 101.
        assertEquals(101, state().prev.value.id)

        vm.updatePlayTimeInfo(102, 42_000L)
        // selectVideoPlay can return null until the row is written, so ?. keeps the check false
        // until then.
        await { runBlocking { videoUseCase.selectVideoPlay(102) }?.playPosition == 42_000L }
    }

    @Test
    fun `the content language switches to the next one the video offers, is kept, and the video comes in it`() {
        // Seeded before the video opens, so the first state carries "en".
        runBlocking { dataStore.putString("CONTENT_LOCALE", "en") }
        vm.getVideo(101, "", false)
        await { state().contentLocale == "en" }

        // Switches to the next language the video offers, "en" to "ko" here, and runBlocking makes
        // the write finish before it is read.
        runBlocking { vm.updateContentLocale() }
        assertEquals("ko", runBlocking { dataStore.getString("CONTENT_LOCALE", "") })

        vm.getVideo(101, "", false)
        await { state().contentLocale == "ko" }
    }

    @Test
    fun `J14 the intro comes first from the initial download's whole file when the video asks for it, then not again`() {
        // The player's intro as J1's initial download leaves it: its row in Room and its file of that length.
        val intro = File(context.filesDir, "player_intro.mp4").apply { writeBytes(ByteArray(16)) }
        runBlocking {
            downloadManager.insertInitialDownload(InitialDownload(BBSWPlayerViewModel.RESOURCE_PLAYER_INTRO_VIDEO_ID, "", intro.path, 16))
        }
        // true asks for the intro before the video.
        vm.getVideo(101, "", true)
        await { state().content.value.id == 101 }
        assertTrue(state().showIntro)
        assertEquals(intro.path, state().introUrl)

        // Playing the intro clears showIntro, so a later video does not ask for it again.
        vm.loadIntro()
        await { !state().showIntro }
        // A file cut short is no intro (and is deleted).
        intro.writeBytes(ByteArray(8))
        vm.getVideo(102, "", true)
        await { state().content.value.id == 102 }
        assertEquals("", state().introUrl)
    }

    @Test
    fun `a download opened offline that is gone shows as unavailable`() {
        // Id 99 has no download row.
        vm.initPlayList(99)
        await { state().popupVisible }
    }

    @Test
    fun `offline, skipping downloads that aren't complete stops after the whole list and shows the item as unavailable`() {
        runBlocking {
            // Neither row is complete: one paused and one failed.
            downloadManager.insertVideoDownload(VideoDownloadInfo(7, downloadStatus = DownloadStatus.PAUSE))
            downloadManager.insertVideoDownload(VideoDownloadInfo(8, downloadStatus = DownloadStatus.FAIL))
        }
        // Starting at 7, the player passes 7 and 8, reaches the end of the list and shows the
        // popup.
        vm.initPlayList(7)
        await { state().popupVisible }
    }
}
