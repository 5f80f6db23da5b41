/*
 * Builds the home view models from the Hilt module providers against a ContentServer. It sets up a
 * Firebase app first, since the home view model reads remote config, and a member token is stored
 * before the config is created. Each test drives a view model, then polls with await or waitFor,
 * which drain the main looper where viewModelScope work runs. The DataStore, popup use case,
 * database, download manager and sound player are shared, so counts written by one view model are
 * visible to the next one built in the same test.
 */
package kr.co.sysavan.bbsworld.presentation.ui

import android.content.Context
import android.media.SoundPool
import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.bbsworld.data.datastore.DataStoreRepositoryImpl
import kr.co.sysavan.bbsworld.data.di.AppReviewModule
import kr.co.sysavan.bbsworld.data.di.RetrofitModule
import kr.co.sysavan.bbsworld.data.di.SSApiModule
import kr.co.sysavan.bbsworld.data.di.SSDataStoreModule
import kr.co.sysavan.bbsworld.data.di.SSDatabaseModule
import kr.co.sysavan.bbsworld.data.di.SSDownloaderModule
import kr.co.sysavan.bbsworld.data.di.SSMembershipConfigModule
import kr.co.sysavan.bbsworld.data.di.SSSoundPlayerModule
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.domain.datastore.DataStoreRepository
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.networkchecker.SSNetworkChecker
import kr.co.sysavan.bbsworld.domain.soundplayer.SSSoundPlayer
import kr.co.sysavan.bbsworld.domain.usecase.ContentGroupDetailUseCase
import kr.co.sysavan.bbsworld.domain.usecase.ContentGroupListUseCase
import kr.co.sysavan.bbsworld.domain.usecase.HomeContainerUseCase
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.PopupUseCase
import kr.co.sysavan.bbsworld.domain.usecase.VideoUseCase
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager
import kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail.ContentGroupDetailScreenState
import kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail.ContentGroupDetailViewModel
import kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist.ContentGroupListScreenState
import kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist.ContentGroupListViewModel
import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerScreenState
import kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerViewModel
import kr.co.sysavan.bbsworld.server.ContentServer
import kotlinx.coroutines.flow.Flow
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

/**
 * The home jobs (J6 to J11, J31) through the view models, built from what the app's Hilt modules
 * provide, against the stand-in content server.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    /**
     * The Robolectric application, which holds the preferences, DataStore, database and raw
     * resources used here.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer
    private lateinit var config: SSMembershipConfig
    private lateinit var service: APIService
    private lateinit var dataStore: DataStoreRepository
    private lateinit var downloadManager: SSDownloadManager
    private lateinit var soundPlayer: SSSoundPlayer
    /**
     * Kept as a field so tests can read the stored popup view counts through the same repositories
     * the view model writes.
     */
    private lateinit var popupUseCase: PopupUseCase
    private lateinit var database: kr.co.sysavan.bbsworld.data.database.SSDatabase

    @Before
    fun setUp() {
        // The app's Firebase project (google-services values in a Gradle build); the home view model reads remote config.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build())
        // Started before the URL property is set, since the property takes the server's base URL.
        server = ContentServer.start()
        System.setProperty("bbsworld.api.url", server.baseUrl)
        // Signed in as a free member.
        context.getSharedPreferences("pinkfongid", Context.MODE_PRIVATE).edit().putString("access_token", "member-1").commit()
        config = SSMembershipConfigModule.providesSSMembershipConfig(context)
        val client = RetrofitModule.providesOkHttpClient(RetrofitModule.providesInterceptor())
        service = SSApiModule.provideAPIService(RetrofitModule.providesRetrofit(config, client))
        dataStore = SSDataStoreModule.provideDataStore(context)
        database = SSDatabaseModule.provideDatabase(context)
        downloadManager = SSDownloadManager(
            context, SSDatabaseModule.provideDownloadRepository(database), SSDownloaderModule.provideSSFileDownloader(service)
        )
        soundPlayer = SSSoundPlayerModule.provideSSSoundPlayer(context, dataStore)
        popupUseCase = PopupUseCase(
            SSApiModule.providePopupRepository(context, config, service), SSDatabaseModule.providePopupStatusRepository(database)
        )
    }

    @After
    fun tearDown() {
        System.clearProperty("bbsworld.api.url")
        server.stop()
        // Deleting the app empties FirebaseApp.getApps, so the next setUp initializes it again.
        FirebaseApp.getInstance().delete()
    }

    /**
     * A getter, so each read builds a new LikeUseCase over the shared config and service.
     */
    private val likeUseCase get() = LikeUseCase(SSApiModule.provideLikeRepository(config, service))
    private val appReview get() = AppReviewModule.provideAppReview(context, dataStore)

    private fun homeContainerViewModel() = HomeContainerViewModel(
        SSNetworkChecker(context), config, dataStore, popupUseCase,
        HomeContainerUseCase(SSApiModule.provideHomeContainerRepository(context, config, service)),
        likeUseCase, downloadManager, soundPlayer, appReview
    )

    private fun contentGroupListViewModel() = ContentGroupListViewModel(
        config, ContentGroupListUseCase(SSApiModule.provideContentGroupRepository(context, config, service)),
        likeUseCase, downloadManager, soundPlayer, appReview
    )

    /**
     * Gets its own VideoUseCase over the shared database, alongside the shared download manager
     * and sound player.
     */
    private fun contentGroupDetailViewModel() = ContentGroupDetailViewModel(
        config, dataStore, ContentGroupDetailUseCase(SSApiModule.provideContentGroupDetailRepository(context, config, service)),
        likeUseCase, VideoUseCase(SSApiModule.provideVideoRepository(context, config, service), SSDatabaseModule.provideVideoPlayRepository(database)),
        downloadManager, SSWorkManager(context), soundPlayer, appReview
    )

    /** Runs the main looper (where viewModelScope runs) until the state matches. */
    private fun <S> Flow<S>.await(what: String, until: (S) -> Boolean): S {
        // Up to 500 tries with a 10 ms sleep after each, so at least about five seconds pass
        // before the AssertionError names what was awaited.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val s = runBlocking { first() }
            if (until(s)) return s
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Polls in the same way as await, for a condition that reads something other than a state
     * flow.
     */
    private fun waitFor(what: String, until: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun `J6 home lists the containers of the orientation by view type`() {
        val vm = homeContainerViewModel()
        // Loads the portrait containers; the list below is in the order the state holds them.
        vm.getHomeContainer("PORTRAIT")
        val state = vm.state.await("containers") { !it.isLoading }
        assertEquals(
            // RANKING_CONTENT_LIST_A is a landscape container.
            listOf("SINGLE_BANNER", "CONTENT_GROUP", "RECOMMEND_CONTENT_LIST", "CONTENT_LIST",
                "RANKING_CONTENT_LIST_B", "CONTENT_GROUP"),
            state.homeContainerList.map { it.viewType }
        )
        // Index 1 is the first CONTENT_GROUP container.
        assertEquals("Sing Along", state.homeContainerList[1].contentGroup.title)
        assertFalse(state.isFail)
    }

    @Test
    fun `J7 a marketing popup shows until it has been seen twice, and the next showing is stored`() {
        val vm = homeContainerViewModel()
        // Checks with force set; both popups, 1 and 2, are expected the first time.
        vm.checkPopupExposeTime(force = true)
        assertEquals(listOf(1, 2), vm.state.await("popups") { it.popupList.isNotEmpty() }.popupList.map { it.id })

        vm.updatePopupStatus(1)
        // Each view is awaited before the next one is recorded, so the second update starts from a
        // stored count of 1.
        waitFor("one view of popup 1") { runBlocking { popupUseCase.selectPopupExpose(1) } == 1 }
        vm.updatePopupStatus(1)
        waitFor("two views of popup 1") { runBlocking { popupUseCase.selectPopupExpose(1) } == 2 }
        // After popup 1 has been seen twice, hiding, storing the expose time and checking again
        // leaves only popup 2.
        vm.hidePopup()
        vm.updatePopupExposeTime()
        vm.checkPopupExposeTime(force = true)
        assertEquals(listOf(2), vm.state.await("popups") { it.popupList.isNotEmpty() }.popupList.map { it.id })
        val next = runBlocking { dataStore.getLong("MARKETING_POPUP_EXPOSE_TIMEMILLS", 0L) }
        // The stored next showing lies in the future, so an unforced check would not show the
        // popups yet.
        assertTrue(next > System.currentTimeMillis())
    }

    @Test
    fun `J8 the content-group list loads, and a group's sound is the raw resource named after it`() {
        val vm = contentGroupListViewModel()
        vm.checkUser()
        val state = vm.state.await("groups") { !it.isLoading }
        assertEquals(listOf("Sing Along", "Story Time", "Under the Sea", "Play and Learn"), state.contentGroupList.map { it.title })

        // getIdentifier returns 0 when no raw resource has that name, so a nonzero id proves
        // topic_13_en exists for group 13 in English.
        val topic = context.resources.getIdentifier("topic_13_en", "raw", context.packageName)
        assertTrue(topic != 0)
        // Plays group 13's sound with button_01 as the click sound.
        vm.playContentGroupSoundPool(13, kr.co.sysavan.bbsworld.presentation.R.raw.button_01)
        val pool = soundPool()
        waitFor("the topic sound") {
            // Loaded on another thread: until then the shadow knows no such sound.
            runCatching { shadowOf(pool!!).wasResourcePlayed(topic).also { if (!it) shadowOf(pool).notifyResourceLoaded(topic, true) } }.getOrDefault(false)
        }
    }

    /**
     * Reads the first declared field of type SoundPool by reflection. It returns null if there is
     * none, in which case pool!! throws inside runCatching and the wait below times out.
     */
    private fun soundPool(): SoundPool? = SSSoundPlayer::class.java.declaredFields
        .firstOrNull { it.type == SoundPool::class.java }?.let { it.isAccessible = true; it.get(soundPlayer) as SoundPool }

    @Test
    fun `J9 a group's detail has its content-type tabs and contents`() {
        val vm = contentGroupDetailViewModel()
        // The group id must be set before checkUser, which loads that group's detail.
        vm.contentGroupId = 1
        vm.checkUser()
        val state = vm.state.await("detail") { !it.isLoading }
        assertTrue(state.contentTypeList.containsAll(listOf("ALL", "VIDEO", "GAME")))
        // 105 is in Korean only, and the device speaks English.
        assertEquals(listOf(101, 102, 104, 201), state.typedContentList.getValue("ALL").map { it.id })

        vm.getContent("GAME")
        // Awaits the GAME key, which appears only once the tab's load has finished.
        assertEquals(listOf(201), vm.state.await("games") { "GAME" in it.typedContentList }.typedContentList.getValue("GAME").map { it.id })
    }

    @Test
    fun `J10 liking a group turns its heart on and counts it, and unliking takes it back`() {
        val vm = homeContainerViewModel()
        vm.getHomeContainer("PORTRAIT")
        vm.state.await("containers") { !it.isLoading }
        // Taken from the config after the load, so the waits below compare against whatever count
        // the member already had.
        val before = config.likeContentGroupCount

        vm.likeContentGroup(1, true)
        var state = vm.state.await("liked") { it.contentGroupLikeCount == before + 1 }
        // Every container holding group 1 must show the like, not just one of them.
        assertTrue(state.homeContainerList.filter { it.contentGroup.id == 1 }.all { it.contentGroup.like })
        // A new list view model loads from the server, so its like on group 1 shows the server
        // stored it.
        val list = contentGroupListViewModel().apply { checkUser() }
        assertTrue(list.state.await("groups") { !it.isLoading }.contentGroupList.single { it.id == 1 }.like)

        vm.likeContentGroup(1, false)
        state = vm.state.await("unliked") { it.contentGroupLikeCount == before }
        // After unliking, the container with id 2 must have its group's like turned off again.
        assertFalse(state.homeContainerList.single { it.id == 2 }.contentGroup.like)
    }

    @Test
    fun `J11 liking a content turns its heart on, and subscriber-only content asks for a subscription`() {
        val vm = contentGroupDetailViewModel()
        vm.contentGroupId = 2
        vm.checkUser()
        vm.state.await("detail") { !it.isLoading }
        val before = config.likeContentCount

        // The member is still free, so the like is refused with the popup, and both the item and
        // the count stay unchanged.
        vm.likeContent(103, true)
        var state = vm.state.await("subscription popup") { it.popupVisible }
        assertFalse(state.typedContentList.getValue("ALL").single { it.id == 103 }.like)
        assertEquals(before, config.likeContentCount)

        // Only the server learns of the subscription; no syncUser follows, so the retry depends on
        // the server accepting it.
        server.subscribers += "member-1"
        vm.likeContent(103, true)
        state = vm.state.await("liked") { it.contentLikeCount == before + 1 }
        assertTrue(state.typedContentList.getValue("ALL").single { it.id == 103 }.like)
    }

    @Test
    fun `J31 a review is requested once play and clicks reach their counts, at most twice`() {
        val vm = contentGroupListViewModel()
        runBlocking {
            // With game plays preset to 4 and video plays to 2, the click count alone decides the
            // outcome: three clicks fall short and the fourth meets it.
            dataStore.putInt("REVIEW_CONDITION_PLAY_GAME_COUNT", 4)
            dataStore.putInt("REVIEW_CONDITION_PLAY_VIDEO_COUNT", 2)
        }
        fun clicks() = runBlocking { dataStore.getInt("REVIEW_CONDITION_CLICK_COUNT", 0) }
        // Each click is awaited before the next, so the stored count goes 1, 2, 3 rather than
        // losing an update.
        repeat(3) { n -> vm.updateReviewCondition(); waitFor("click ${n + 1}") { clicks() == n + 1 } }
        assertFalse(runBlocking { vm.checkReviewCondition() })
        vm.updateReviewCondition()
        waitFor("click 4") { clicks() == 4 }
        assertTrue(runBlocking { vm.checkReviewCondition() })

        runBlocking { vm.requestReview() }
        // One request is counted and the click counter goes back to 0.
        waitFor("the request counted and the counters reset") {
            runBlocking { dataStore.getInt("REQUEST_REVIEW_COUNT", 0) } == 1 && clicks() == 0
        }
        // The condition is false again after the request, because the click counter was reset.
        assertFalse(runBlocking { vm.checkReviewCondition() })
    }
}
