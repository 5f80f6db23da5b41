/*
 * Builds IntroViewModel from module objects twice, once with the local ContentServer running and
 * once after stopping it. setUp clears WorkManager's default instance and delegate and gives the
 * application its process name, so WorkManager is built for this test's application and runs work.
 * Downloads run off the main thread, so await polls a value, idling the main looper between tries,
 * until it is non-null. The first test waits until Room shows every initial file complete, checks
 * the bytes against the server's resources, then checks that the splash uses the local file; the
 * second checks that it keeps no rows and has an empty splash URL.
 */
package kr.co.sysavan.bbsworld.presentation.ui.intro

import android.content.Context
import android.os.Looper
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.bbsworld.data.di.DispatcherModule
import kr.co.sysavan.bbsworld.data.di.RetrofitModule
import kr.co.sysavan.bbsworld.data.di.SSApiModule
import kr.co.sysavan.bbsworld.data.di.SSDatabaseModule
import kr.co.sysavan.bbsworld.data.di.SSDownloaderModule
import kr.co.sysavan.bbsworld.data.di.SSMembershipConfigModule
import kr.co.sysavan.bbsworld.domain.SplashState
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.usecase.InitializeUseCase
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager
import androidx.work.impl.WorkManagerImpl
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The intro (J1) as IntroDestination builds it: IntroViewModel with the objects of the app's Hilt modules, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class IntroViewModelTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer

    @Before
    fun setUp() {
        // WorkManager outlives an application in the test JVM: drop the last test's, so this application's is built.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        // The host's part: Robolectric leaves the process name unset, and WorkManager then runs no work ("secondary process").
        context.applicationInfo.processName = context.packageName
        server = ContentServer.start()
        System.setProperty("bbsworld.api.url", server.baseUrl)
    }

    @After
    fun tearDown() {
        System.clearProperty("bbsworld.api.url")
        server.stop()
    }

    /** Runs the main looper (the view model's coroutines) until [value] gives an answer; WorkManager and IO run on their own threads. */
    private fun <T : Any> await(value: () -> T?): T {
        // Deadline of 30 seconds of wall time, after which check throws "timed out".
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // Returns the first non-null answer; a null sends the loop round again.
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }

    @Test
    fun `the intro saves the resources, its initial download ends with every file on disk and its row done, and the splash then plays the downloaded file`() {
        val config = SSMembershipConfigModule.providesSSMembershipConfig(context)
        val service = SSApiModule.provideAPIService(
            RetrofitModule.providesRetrofit(config, RetrofitModule.providesOkHttpClient(RetrofitModule.providesInterceptor()))
        )
        val database = SSDatabaseModule.provideDatabase(context)
        val downloadManager = SSDownloadManager(
            context, SSDatabaseModule.provideDownloadRepository(database), SSDownloaderModule.provideSSFileDownloader(service)
        )
        val initializeUseCase = InitializeUseCase(
            SSApiModule.provideInitialRepository(config, service),
            SSDatabaseModule.provideInitialRepository(database, DispatcherModule.provideIoDispatcher())
        )

        // No call follows construction before the wait below, so the initial download starts from
        // the view model's own start.
        val viewModel = IntroViewModel(initializeUseCase, SSWorkManager(context), downloadManager)

        // Null until there are eight rows and each has a local path whose file length equals its
        // contentLength, so await waits for all eight files to be complete.
        val rows = await {
            runBlocking { downloadManager.selectAllInitialDownload() }
                .takeIf { rows -> rows.size == 8 && rows.all { it.localPath.isNotEmpty() && File(it.localPath).length() == it.contentLength } }
        }
        // The expected bytes, read from the same classpath resources the server serves.
        val clip = javaClass.classLoader!!.getResourceAsStream("kr/co/sysavan/bbsworld/server/files/clip.mp4")!!.readBytes()
        val image = javaClass.classLoader!!.getResourceAsStream("kr/co/sysavan/bbsworld/server/files/sky.png")!!.readBytes()
        // single throws unless exactly one row has the landscape intro id.
        val landscape = rows.single { it.id == IntroViewModel.RESOURCE_SPLASH_INTRO_LANDSCAPE_ID }
        // Files land under filesDir/initial, named after the resource.
        assertEquals("${context.filesDir}/initial/splash_intro_video_landscape.mp4", landscape.localPath)
        assertEquals(clip.size.toLong(), landscape.contentLength)
        rows.forEach {
            // Rows whose URL ends in .png must hold sky.png's bytes and any other row clip.mp4's;
            // the row id is the failure message.
            assertArrayEquals(it.id, if (it.url.endsWith(".png")) image else clip, File(it.localPath).readBytes())
        }
        // The saved resources keep the server URL (origin plus files/clip.mp4), while the download
        // row holds the local path.
        assertEquals("${server.origin}files/clip.mp4",
            runBlocking { initializeUseCase.selectInitial() }.splashIntroVideo.landscape)

        viewModel.checkIntro(isLandscape = true)
        val state = await { runBlocking { viewModel.state.first() }.takeIf { it.splashState == SplashState.LOAD_SPLASH } }
        // With the file complete, the splash plays the local path rather than the remote URL.
        assertEquals(landscape.localPath, state.splashUrl)
    }

    @Test
    fun `without the server the intro keeps nothing and plays the bundled splash`() {
        // Stopped before any object is built, so every request of this test fails.
        server.stop()
        val config = SSMembershipConfigModule.providesSSMembershipConfig(context)
        val service = SSApiModule.provideAPIService(
            RetrofitModule.providesRetrofit(config, RetrofitModule.providesOkHttpClient(RetrofitModule.providesInterceptor()))
        )
        val database = SSDatabaseModule.provideDatabase(context)
        val downloadManager = SSDownloadManager(
            context, SSDatabaseModule.provideDownloadRepository(database), SSDownloaderModule.provideSSFileDownloader(service)
        )
        val viewModel = IntroViewModel(
            InitializeUseCase(
                SSApiModule.provideInitialRepository(config, service),
                SSDatabaseModule.provideInitialRepository(database, DispatcherModule.provideIoDispatcher())
            ),
            SSWorkManager(context),
            downloadManager
        )

        viewModel.checkIntro(isLandscape = false)
        val state = await { runBlocking { viewModel.state.first() }.takeIf { it.splashState == SplashState.LOAD_SPLASH } }
        // An empty splashUrl is what the screen gets when there is no downloaded splash.
        assertEquals("", state.splashUrl)
        assertEquals(emptyList<Any>(), runBlocking { downloadManager.selectAllInitialDownload() })
    }
}
