/*
 * Builds the parents' area view models by hand from the app's Hilt module functions, aimed at a
 * local ContentServer through the bbsworld.api.url property. The tests drive these view models
 * directly, not through screens. setUp starts the server and builds the membership config and
 * APIService that each test shares, and tearDown clears the property and stops the server. Online
 * tests sign in by writing a token into the pinkfongid preferences. Offline tests stop the server
 * and seed the config's stored user fields. awaitState polls a flow while pumping the main looper,
 * because the view models launch their work on Main.
 */
package kr.co.sysavan.bbsworld.presentation

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.bbsworld.data.di.RetrofitModule
import kr.co.sysavan.bbsworld.data.di.SSApiModule
import kr.co.sysavan.bbsworld.data.di.SSDataStoreModule
import kr.co.sysavan.bbsworld.data.di.SSDatabaseModule
import kr.co.sysavan.bbsworld.data.di.SSDownloaderModule
import kr.co.sysavan.bbsworld.data.di.SSMembershipConfigModule
import kr.co.sysavan.bbsworld.data.di.SSPushConfigModule
import kr.co.sysavan.bbsworld.data.di.SSSoundPlayerModule
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.domain.IntentState
import kr.co.sysavan.bbsworld.domain.KidsTimerMode
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.WebViewType
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo
import kr.co.sysavan.bbsworld.domain.usecase.ParentBoardUseCase
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase
import kr.co.sysavan.bbsworld.presentation.ui.membership.MembershipViewModel
import kr.co.sysavan.bbsworld.presentation.ui.parent.ParentScreenState
import kr.co.sysavan.bbsworld.presentation.ui.parent.ParentViewModel
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel
import kr.co.sysavan.bbsworld.presentation.ui.parent.setting.SettingViewModel
import kr.co.sysavan.bbsworld.presentation.ui.webview.WebViewScreenState
import kr.co.sysavan.bbsworld.presentation.ui.webview.WebViewViewModel
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The parents' area view models, built with the objects the app's Hilt modules provide, against the stand-in content
 * server (jobs J24, J25, J27, J28, J30).
 */
@RunWith(RobolectricTestRunner::class)
class ParentsAreaTest {
    /**
     * The application the modules below read their preferences, data store, database and files
     * from.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer
    private lateinit var config: SSMembershipConfig
    private lateinit var service: APIService

    @Before
    fun setUp() {
        server = ContentServer.start()
        // Set before any module is built, the same way Journey.home sets it before launching the
        // app.
        System.setProperty("bbsworld.api.url", server.baseUrl)
        config = SSMembershipConfigModule.providesSSMembershipConfig(context)
        // The app's own OkHttp and Retrofit stack, so requests reach the server over HTTP as they
        // do in the app.
        val client = RetrofitModule.providesOkHttpClient(RetrofitModule.providesInterceptor())
        service = SSApiModule.provideAPIService(RetrofitModule.providesRetrofit(config, client))
    }

    @After
    fun tearDown() {
        // Cleared so the property does not carry over into a later test in the same JVM.
        System.clearProperty("bbsworld.api.url")
        server.stop()
    }

    /**
     * The stored access token is the signed-in state the app reads. commit writes it
     * synchronously, so a view model built right after sees it.
     */
    private fun signIn(token: String) =
        context.getSharedPreferences("pinkfongid", Context.MODE_PRIVATE).edit().putString("access_token", token).commit()

    /**
     * A new use case on each call; both ParentViewModel and MembershipViewModel take one.
     */
    private fun userMe() = UserMeUseCase(SSApiModule.provideUserMeRepository(config, service))

    private fun parentViewModel() = ParentViewModel(
        config, userMe(), ParentBoardUseCase(SSApiModule.provideParentBoardRepository(config, service)),
        SSSoundPlayerModule.provideSSSoundPlayer(context, SSDataStoreModule.provideDataStore(context)),
    )

    /** Runs the main looper until [done] holds for the view model's state (the view models launch on Main). */
    private fun <S> awaitState(state: kotlinx.coroutines.flow.Flow<S>, done: (S) -> Boolean): S {
        // Up to 200 rounds with a 20 ms sleep, about 4 s plus looper work. After that it returns
        // the latest value anyway, and the caller's assertions then reject it.
        repeat(200) {
            ShadowLooper.idleMainLooper()
            // On a state flow, first() reads the current value. On a cold flow, like the data
            // store read in J27, it runs the flow once per round.
            val s = runBlocking { state.first() }
            if (done(s)) return s
            Thread.sleep(20)
        }
        return runBlocking { state.first() }
    }

    @Test
    fun `J24 the parent screen shows a signed-in free member with the notices badge`() {
        signIn("member-24")
        val vm = parentViewModel()
        // Waits for both the member kind and a positive notice count, so hasNew is checked against
        // a loaded notice board.
        val state: ParentScreenState = awaitState(vm.state) { it.user == User.FREE_MEMBER && it.newNoticeCount > 0 }
        assertEquals(User.FREE_MEMBER, state.user)
        assertTrue(state.userEmail.endsWith("@example.com"))
        assertTrue(state.hasNew)
    }

    @Test
    fun `J24 offline, a stored current subscription still shows a subscriber, and a reset shows a guest`() {
        // The server is stopped first, so the view model's user check cannot reach it and the
        // stored fields decide the result.
        server.stop()
        config.localUserEmail = "kept@example.com"
        // A begin date in the past and an expiry far ahead put the present inside the stored
        // period, which shows as a subscriber.
        config.localUserSubscriptionBegin = "2020-01-01T00:00:00.000Z"
        config.localUserSubscriptionExpire = "2099-01-01T00:00:00.000Z"
        val vm = parentViewModel()
        assertEquals(User.SUBSCRIPTION_MEMBER, awaitState(vm.state) { it.user == User.SUBSCRIPTION_MEMBER }.user)

        // reset = true drops the stored user: the state falls to GUEST and the stored email reads
        // as empty.
        vm.checkUser(reset = true)
        val reset = awaitState(vm.state) { it.user == User.GUEST }
        assertEquals(User.GUEST, reset.user)
        assertEquals("", config.localUserEmail)
    }

    @Test
    fun `J25 a check that fails with an expired stored period signs the user out locally`() {
        // Offline again, but the stored expiry has already passed, so the failed check clears the
        // stored email and expiry.
        server.stop()
        config.localUserEmail = "old@example.com"
        config.localUserSubscriptionBegin = "2020-01-01T00:00:00.000Z"
        config.localUserSubscriptionExpire = "2021-01-01T00:00:00.000Z"
        val vm = MembershipViewModel(config, userMe())
        vm.checkUser()
        // FINISH marks the check as done, and only then are the config fields read back.
        awaitState(vm.state) { it.intentState == IntentState.FINISH }
        assertEquals("", config.localUserEmail)
        assertEquals("", config.localUserSubscriptionExpire)
    }

    @Test
    fun `J27 settings read the sound switches, keep a change, and delete every saved video`() {
        // The data store, database and download manager are the same kinds of objects the view
        // model receives from Hilt in the app.
        val dataStore = SSDataStoreModule.provideDataStore(context)
        val database = SSDatabaseModule.provideDatabase(context)
        val repository = SSDatabaseModule.provideDownloadRepository(database)
        val downloads = SSDownloadManager(context, repository, SSDownloaderModule.provideSSFileDownloader(service))
        // A 4096-byte file under video/7 plus a Room row for id 7 gives deleteAllDownload
        // something to remove both on disk and in the database.
        val saved = File(context.filesDir, "video/7/clip.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        runBlocking { repository.insertVideoDownload(VideoDownloadInfo(id = 7)) }
        val vm = SettingViewModel(
            config, dataStore, downloads, SSPushConfigModule.providesSSPushConfig(context),
            SSSoundPlayerModule.provideSSSoundPlayer(context, dataStore),
        )
        // initialize is run blocking here, and then the state is read once without polling.
        runBlocking { vm.initialize() }
        val initial = runBlocking { vm.state.first() }
        assertFalse(initial.isLoading)
        assertEquals(User.GUEST, initial.user.value)
        assertTrue(initial.mediaPlayerEnable.value)

        vm.updateMediaPlayerEnable(false)
        // A cold flow that reads MEDIAPLAYER_ENABLE on each collection turns awaitState into a
        // poll of the data store until false is written.
        awaitState(kotlinx.coroutines.flow.flow { emit(dataStore.getBoolean("MEDIAPLAYER_ENABLE", true)) }) { !it }
        // Initialising again reloads the switch from the data store, which shows the change was
        // stored and not only held in state.
        runBlocking { vm.initialize() }
        assertFalse(runBlocking { vm.state.first() }.mediaPlayerEnable.value)

        vm.deleteAllDownload()
        // Waits until both the file is gone and the download size in state has dropped to 0.
        awaitState(vm.state) { !saved.exists() && it.downloadContentSize.value == 0f }
        assertFalse(saved.exists())
        // The Room database opened by this test is closed before the test ends.
        database.close()
    }

    @Test
    fun `J28 the kids timer keeps the chosen minutes in Room, runs, and turns off`() {
        val database = SSDatabaseModule.provideDatabase(context)
        val repository = SSDatabaseModule.provideKidsTimerSettingRepository(database, Dispatchers.IO)
        val vm = KidsTimerSettingViewModel(repository, SSSoundPlayerModule.provideSSSoundPlayer(context, SSDataStoreModule.provideDataStore(context)))
        // Before any change, the timer starts out idle.
        awaitState(vm.kidsTimerMode) { it == KidsTimerMode.IDLE }

        // Taken before the call so usageEndTime can be bounded. With before = T, the end must fall
        // in T+900,000..T+905,000 ms, which is 15 minutes plus 5 s for the call itself.
        val before = System.currentTimeMillis()
        runBlocking { vm.setUsageTimeMills(15) }
        val stored = runBlocking { repository.selectKidsTimerSetting() }
        assertEquals(15L, stored.usageTime)
        assertTrue(stored.usageEndTime - before in TimeUnit.MINUTES.toMillis(15)..TimeUnit.MINUTES.toMillis(15) + 5_000)
        assertEquals(KidsTimerMode.RUNNING, vm.kidsTimerMode.value)

        runBlocking { vm.stopUsageTimeMills() }
        // Stopping writes an end time of 0, returns the mode to IDLE and resets the minutes to
        // DEFAULT_TIME.
        assertEquals(0L, runBlocking { repository.selectKidsTimerSetting() }.usageEndTime)
        assertEquals(KidsTimerMode.IDLE, vm.kidsTimerMode.value)
        assertEquals(KidsTimerSettingViewModel.DEFAULT_TIME, vm.usageTime.value)
        database.close()
    }

    @Test
    fun `J28 the slider snaps to whole minutes within 1 to 60`() = runBlocking {
        val database = SSDatabaseModule.provideDatabase(context)
        val vm = KidsTimerSettingViewModel(
            SSDatabaseModule.provideKidsTimerSettingRepository(database, Dispatchers.IO),
            SSSoundPlayerModule.provideSSSoundPlayer(context, SSDataStoreModule.provideDataStore(context)),
        )
        // Values outside 1..60 are pulled inside: 0.4 becomes the minimum 1, and 75 is capped at
        // 60.
        vm.snapToNearestTime(0.4f)
        assertEquals(1L, vm.usageTime.value)
        vm.snapToNearestTime(75f)
        assertEquals(60L, vm.usageTime.value)
        // With a step of 5 and KidsTimerSnapDirection.DOWN, the expected 50 is the multiple of 5
        // above 47.3, not the one below it.
        vm.snapToNearestTime(47.3f, 5, kr.co.sysavan.bbsworld.domain.KidsTimerSnapDirection.DOWN)
        assertEquals(50L, vm.usageTime.value)
        database.close()
    }

    @Test
    fun `J30 the FAQ list and a notice's page get their URL parameters`() {
        // Signed in first so the token appears in both URLs as pid_token=member-30.
        signIn("member-30")
        val vm = WebViewViewModel(config, SSSoundPlayerModule.provideSSSoundPlayer(context, SSDataStoreModule.provideDataStore(context)))
        // The values reappear in the URLs checked below: uuid-1 as id, false as subscribed and 42
        // as signin. For the notice call, 9 becomes id and "parent" becomes from.
        vm.initialize(WebViewType.FAQ, 0, "uuid-1", false, 42, "parent")
        val list: WebViewScreenState = awaitState(vm.state) { !it.isLoading }
        assertTrue(list.url, list.url.startsWith("https://webview.example/en/faq/?pid_token=member-30&rg_token="))
        assertTrue(list.url, list.url.contains("&id=uuid-1&") && list.url.contains("&subscribed=false&signin=42"))

        vm.initialize(WebViewType.NOTICE, 9, "uuid-1", false, 42, "parent")
        // The same view model is reused, so waiting for /notices/ skips the FAQ state it still
        // holds.
        val notice = awaitState(vm.state) { it.url.contains("/notices/") }
        assertTrue(notice.url, notice.url.startsWith("https://webview.example/en/notices/details/?id=9&from=parent&pid_token=member-30"))
    }
}
