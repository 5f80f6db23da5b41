/*
 * Drives the cover view model through whole app starts under Robolectric, against a local
 * ContentServer whose base URL goes into the bbsworld.api.url system property. Each test builds
 * its objects with run(), then pumps the main looper with await while network and DataStore work
 * finish on their own threads; splashState reads one value of the view model's state flow each
 * time it is called. setUp must come before any run(), so the property, a FirebaseApp and the
 * English locale exist before the modules are asked for objects, and tearDown undoes each of them.
 * The terms test relies on two runs in one test sharing the same context's storage, so the second
 * run sees the agreement the first one kept.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import androidx.lifecycle.viewModelScope
import java.time.Duration
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.bbsworld.data.di.DispatcherModule
import kr.co.sysavan.bbsworld.data.di.RetrofitModule
import kr.co.sysavan.bbsworld.data.di.SSApiModule
import kr.co.sysavan.bbsworld.data.di.SSDataStoreModule
import kr.co.sysavan.bbsworld.data.di.SSDatabaseModule
import kr.co.sysavan.bbsworld.data.di.SSDownloaderModule
import kr.co.sysavan.bbsworld.data.di.SSMembershipConfigModule
import kr.co.sysavan.bbsworld.data.di.SSSoundPlayerModule
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.domain.SplashState
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.usecase.InitializeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase
import kr.co.sysavan.bbsworld.server.ContentServer
import kr.co.sysavan.sspush.SSLocalPush
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/**
 * The cover's start-up (J2), permission notice (J3), terms agreement (J4) and music (J32), through CoverViewModel built as
 * CoverRoute gets it from the app's Hilt modules, against the stand-in server. Each `run()` is one start of the app.
 */
@RunWith(RobolectricTestRunner::class)
class CoverViewModelTest {
    /**
     * The Robolectric application, passed to every module call so all objects of one test share
     * its files, database and preferences.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer
    /**
     * Read when the test object is built, before setUp forces English, so tearDown can put the
     * JVM's locale back.
     */
    private val defaultLocale = Locale.getDefault()

    @Before
    fun setUp() {
        // Started first because its baseUrl is needed for the property set on the next line.
        server = ContentServer.start()
        System.setProperty("bbsworld.api.url", server.baseUrl)
        // The FirebaseApp the app's start makes from its google_* values (FirebaseInitProvider, if the host ran it); placeholders, nothing is sent.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(
            context,
            FirebaseOptions.Builder().setApplicationId("1:0:android:0").setApiKey("placeholder").setProjectId("placeholder").build()
        )
        // Forced to English only for the test body; tearDown restores defaultLocale.
        Locale.setDefault(Locale.ENGLISH)
    }

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
        // Deletes every FirebaseApp, including the one setUp made, so the next test's isEmpty
        // check creates a fresh one.
        FirebaseApp.getApps(context).forEach { it.delete() }
        System.clearProperty("bbsworld.api.url")
        server.stop()
    }

    /**
     * Pairs the view model with the config it was built on, so a test can read what the view model
     * writes into that config.
     */
    private class Run(val viewModel: CoverViewModel, val config: SSMembershipConfig)

    /**
     * Builds the same graph the modules give the screen: config, then interceptor, OkHttp client,
     * Retrofit and API service; one database and one DataStore are fetched and shared by the
     * repositories, download manager and sound player. Each call makes new objects over the same
     * context.
     */
    private fun run(): Run {
        val config = SSMembershipConfigModule.providesSSMembershipConfig(context)
        val service = SSApiModule.provideAPIService(
            RetrofitModule.providesRetrofit(config, RetrofitModule.providesOkHttpClient(RetrofitModule.providesInterceptor()))
        )
        val database = SSDatabaseModule.provideDatabase(context)
        val dataStore = SSDataStoreModule.provideDataStore(context)
        val viewModel = CoverViewModel(
            config,
            dataStore,
            InitializeUseCase(
                SSApiModule.provideInitialRepository(config, service),
                SSDatabaseModule.provideInitialRepository(database, DispatcherModule.provideIoDispatcher())
            ),
            UserMeUseCase(SSApiModule.provideUserMeRepository(config, service)),
            SSDownloadManager(context, SSDatabaseModule.provideDownloadRepository(database), SSDownloaderModule.provideSSFileDownloader(service)),
            SSSoundPlayerModule.provideSSSoundPlayer(context, dataStore)
        )
        return Run(viewModel, config)
    }

    /**
     * Blocks only until the state flow gives its first value and returns that value's splashState;
     * each call is a new reading.
     */
    private fun CoverViewModel.splashState() = runBlocking { state.first() }.splashState

    /** Runs the main looper (the view model's coroutines, its clock [advance] on) until [done] holds; network and DataStore run on their own threads. */
    private fun await(advance: Duration = Duration.ZERO, done: () -> Boolean) {
        // Deadline of 20 seconds of wall time, after which check throws "timed out".
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // Runs the main-looper tasks that are due and moves its clock by advance, so delays
            // inside the view model come due; with ZERO only tasks already due run.
            shadowOf(Looper.getMainLooper()).idleFor(advance)
            // Checked after each pass, so a condition met on the first pass returns without
            // sleeping.
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // Gives the network and DataStore threads time to post their results back to the main
            // looper.
            Thread.sleep(50)
        }
    }

    /** What CoverScreen starts on entry, then the end of the splash video, which plays once the cover is loaded. */
    private fun CoverViewModel.enterAndEndSplash() {
        startCover(isLandscape = true)
        patcherCompleted()
        checkUser()
        fetchRemoteConfig()
        // The splash only reaches LOAD_SPLASH after the calls above; checkPermission is made after
        // that, standing in order for the video's end.
        await { splashState() == SplashState.LOAD_SPLASH }
        checkPermission()
    }

    @Test
    fun `the user check without a sign-in token stores a guest in place of the user kept from before`() {
        val (viewModel, config) = run().let { it.viewModel to it.config }
        // Seeds a member (id 7, permission "C") so the reset is visible: without a token checkUser
        // must leave id 0, an empty email and no subscription.
        config.updateUser(7, "member7@example.com", "C", "", "", 1, 2, false)

        viewModel.checkUser()
        // Permission type "E" is taken as the sign that the user check has finished.
        await { config.permissionType == "E" }

        assertEquals(0, config.userId)
        assertEquals("", config.userEmail)
        assertFalse(config.isSubscriber)
        // A new config from the module shows that "E" was stored, not only held in the test's
        // instance.
        assertEquals("E", SSMembershipConfigModule.providesSSMembershipConfig(context).localUserPermissionType)
    }

    @Test
    fun `the terms agreement shows on a first run, and a run after agreeing goes straight on to the home`() {
        val first = run().viewModel
        first.enterAndEndSplash()
        await { first.splashState() == SplashState.SHOW_SERVICE_AGREE }
        // Ticks each of the three agreement boxes by index 0, 1 and 2.
        first.checkServiceAll(0, true)
        first.checkServiceAll(1, true)
        first.checkServiceAll(2, true)
        assertEquals(listOf(true, true, true), runBlocking { first.state.first() }.serviceAgrees)
        first.serviceAgreeConfirm()
        // Advances the looper clock 200 ms per pass so the steps after confirming come due without
        // real waiting.
        await(Duration.ofMillis(200)) { first.splashState() == SplashState.INITIALIZED }

        // A new view model over the same context, standing for the app's next start after the
        // agreement was kept.
        val second = run().viewModel
        second.enterAndEndSplash()
        val seen = mutableSetOf<SplashState>()
        // Records the state read after each looper pass until INITIALIZED; the two checks below
        // hold for these readings.
        await(Duration.ofMillis(200)) { seen += second.splashState(); second.splashState() == SplashState.INITIALIZED }
        assertFalse(SplashState.SHOW_SERVICE_AGREE in seen)
        assertFalse(SplashState.SHOW_PERMISSION in seen)
    }

    @Test
    fun `J5 the first run reserves the week's local pushes as exact alarms, and a run on a later day takes back the last three`() {
        // Granting the permission and allowing exact alarms lets the reservations go in as exact
        // alarms.
        shadowOf(context as Application).grantPermissions(Manifest.permission.SCHEDULE_EXACT_ALARM)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val viewModel = run().viewModel
        // Six messages, one alarm each, so six alarms are expected.
        val messages = (1..6).map { "push $it" }

        // Launched in viewModelScope so checkLocalPush runs on the main looper that await pumps.
        viewModel.viewModelScope.launch { viewModel.checkLocalPush(messages) }
        await { alarms.scheduledAlarms.size == 6 }
        // One reservation per message, with request codes 1001 through 1006.
        assertEquals((1001..1006).toList(), SSLocalPush.getReservedLocalPushes().map { it.reqcode }.sorted())
        assertEquals(listOf(ShadowAlarmManager.WINDOW_EXACT), alarms.scheduledAlarms.map { it.windowLengthMs }.distinct())

        // On the main looper, after the view model's own write of the install time: DataStore runs an edit on its caller's
        // thread, so a runBlocking here could wait on that write's edit, which waits on the main thread.
        val installedBefore = viewModel.viewModelScope.launch {
            // Moves the install time back two days (2 × 86,400,000 = 172,800,000 ms) so the next
            // check runs as on a later day.
            SSDataStoreModule.provideDataStore(context).putLong("INSTALL_TIMEMILLS", System.currentTimeMillis() - 2 * 86_400_000L)
        }
        await { installedBefore.isCompleted }
        viewModel.viewModelScope.launch { viewModel.checkLocalPush(messages) }
        // The same six messages on the later day leave three alarms, and the remaining request
        // codes are 1001, 1002 and 1003.
        await { alarms.scheduledAlarms.size == 3 }
        assertEquals(listOf(1001, 1002, 1003), SSLocalPush.getReservedLocalPushes().map { it.reqcode }.sorted())
    }
}
