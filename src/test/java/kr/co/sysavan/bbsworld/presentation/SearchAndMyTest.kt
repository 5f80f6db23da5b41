/*
 * Each test starts from setUp, which builds the app's objects by calling the Hilt module providers
 * directly. It starts a ContentServer and points the API URL property at it. It stores a member
 * token and reads users/me into the config, so every view model sees a signed-in user. The
 * database, download manager and config are shared by all view models a test builds. The await
 * helpers repeatedly drain the main looper, where viewModelScope work runs, until the state
 * reaches the expected shape. The view models run their jobs on that looper, so nothing happens
 * until it is drained.
 */
package kr.co.sysavan.bbsworld.presentation

import android.content.Context
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.bbsworld.data.database.mapper.DownloadMapper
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
import kr.co.sysavan.bbsworld.data.database.SSDatabase
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.model.local.download.VideoDownloadInfo
import kr.co.sysavan.bbsworld.domain.DownloadStatus
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.SearchUseCase
import kr.co.sysavan.bbsworld.domain.usecase.UserContentGroupDetailUseCase
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.VideoUseCase
import kr.co.sysavan.bbsworld.domain.worker.SSWorkManager
import kr.co.sysavan.bbsworld.presentation.ui.search.SearchScreenState
import kr.co.sysavan.bbsworld.presentation.ui.search.SearchViewModel
import kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail.UserContentGroupDetailScreenState
import kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail.UserContentGroupDetailViewModel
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

/**
 * Search (J20) and My's history, liked and downloads with delete (J21, J22), through the view models built from
 * the objects the app's Hilt modules provide, against the stand-in content server and Room.
 */
@RunWith(RobolectricTestRunner::class)
class SearchAndMyTest {
    /**
     * The Robolectric application, which holds the preferences, database and download files used
     * by every provider below.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Declared var because one test stops the server and starts a new one on the same port.
     */
    private lateinit var server: ContentServer
    private lateinit var config: SSMembershipConfig
    private lateinit var service: APIService
    private lateinit var database: SSDatabase
    private lateinit var downloadManager: SSDownloadManager

    @Before
    fun setUp() {
        server = ContentServer.start()
        // Set before any Retrofit is built and cleared in tearDown, so it does not carry over to
        // other tests in the JVM.
        System.setProperty("bbsworld.api.url", server.baseUrl)
        // Signed in as a free member; users/me tells the app so.
        context.getSharedPreferences("pinkfongid", Context.MODE_PRIVATE).edit().putString("access_token", "member-1").commit()
        // Built after the token is committed; commit writes synchronously, so the token is already
        // stored when the config is created.
        config = SSMembershipConfigModule.providesSSMembershipConfig(context)
        val client = RetrofitModule.providesOkHttpClient(RetrofitModule.providesInterceptor())
        service = SSApiModule.provideAPIService(RetrofitModule.providesRetrofit(config, client))
        database = SSDatabaseModule.provideDatabase(context)
        // Shares the test's database and API service, so rows it writes are visible to the view
        // models and to selectAllVideoDownload.
        downloadManager = SSDownloadManager(context, SSDatabaseModule.provideDownloadRepository(database),
            SSDownloaderModule.provideSSFileDownloader(service))
        // The config must hold the user before any view model is built, since they read it in
        // checkUser.
        syncUser()
    }

    @After
    fun tearDown() {
        // The database is closed before the server is stopped and the URL property is cleared.
        database.close()
        System.clearProperty("bbsworld.api.url")
        server.stop()
    }

    /** Reads users/me and stores the user in the config, as the app's cover screen does. */
    private fun syncUser() = runBlocking {
        // The cast to Response.Success throws if users/me failed, so a broken server fails setUp
        // rather than a later assertion.
        val me = (UserMeUseCase(SSApiModule.provideUserMeRepository(config, service)).userMe().first() as Response.Success).value
        config.updateUser(me.id, me.email, me.type, me.subscriptionStartedAt, me.subscriptionEndedAt,
            me.contentGroupLikeCount, me.contentLikeCount, me.isSubscriber)
    }

    /**
     * Each call makes a new use case over the same config and service, so state lives only on the
     * server and in the config.
     */
    private fun likeUseCase() = LikeUseCase(SSApiModule.provideLikeRepository(config, service))
    private fun videoUseCase() = VideoUseCase(SSApiModule.provideVideoRepository(context, config, service),
        SSDatabaseModule.provideVideoPlayRepository(database))

    private fun searchViewModel(): SearchViewModel {
        val dataStore = SSDataStoreModule.provideDataStore(context)
        return SearchViewModel(config, SearchUseCase(SSApiModule.provideSearchRepository(context, config, service)),
            likeUseCase(), downloadManager, SSSoundPlayerModule.provideSSSoundPlayer(context, dataStore))
    }

    /**
     * Both view model factories take a DataStore and a sound player built fresh from the same
     * context.
     */
    private fun myViewModel(): UserContentGroupDetailViewModel {
        val dataStore = SSDataStoreModule.provideDataStore(context)
        return UserContentGroupDetailViewModel(config, dataStore,
            UserContentGroupDetailUseCase(SSApiModule.provideUserContentGroupDetailRepository(context, config, service)),
            likeUseCase(), videoUseCase(), downloadManager, SSWorkManager(context),
            SSSoundPlayerModule.provideSSSoundPlayer(context, dataStore), AppReviewModule.provideAppReview(context, dataStore))
    }

    /** Runs the main looper (viewModelScope) until the state satisfies [done], for up to ten seconds. */
    private fun SearchViewModel.await(done: (SearchScreenState) -> Boolean): SearchScreenState = awaitState({ runBlocking { state.first() } }, done)
    /**
     * Both overloads read state by taking its first value inside runBlocking, so they see the
     * latest value without collecting it.
     */
    private fun UserContentGroupDetailViewModel.await(done: (UserContentGroupDetailScreenState) -> Boolean) =
        awaitState({ runBlocking { state.first() } }, done)

    /**
     * The loop drains the main looper, reads the state and returns it once done accepts it.
     * Otherwise it sleeps 20 ms and tries again. The deadline is checked only after done, so a
     * state that arrives on the final pass still returns. After ten seconds the check throws with
     * the last state in its message.
     */
    private fun <S> awaitState(read: () -> S, done: (S) -> Boolean): S {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val s = read()
            if (done(s)) return s
            check(System.currentTimeMillis() < end) { "state never came: $s" }
            Thread.sleep(20)
        }
    }

    /**
     * A type with no entry yields an empty list through orEmpty, so a tab that never loaded
     * compares as empty rather than throwing.
     */
    private fun ids(state: UserContentGroupDetailScreenState, type: String = "ALL") = state.typedContentList[type].orEmpty().map { it.id }

    @Test
    fun `J20 search lists the titles holding the keyword and flags a keyword that matches none`() {
        val vm = searchViewModel()
        // checkUser takes the keyword here; the loaded state's list holds the search results.
        vm.checkUser("shark")
        val found = vm.await { !it.isLoading }
        assertFalse(found.searchResultIsEmpty)
        // The three titles are expected in the server's order.
        assertEquals(listOf("Shark Family Song", "Sing-Along Shark Songs", "Shark Bubble Pop"), found.contentList.map { it.title })

        vm.getSearch("zebra")
        val none = vm.await { !it.isLoading }
        assertTrue(none.searchResultIsEmpty)
        // The keyword stays on the view model even when nothing matched.
        assertEquals("zebra", vm.searchKeyword)
    }

    @Test
    fun `J20 a search the server cannot answer shows the error, and reload brings the results`() {
        val vm = searchViewModel()
        // The server is stopped before the request, so the search's connection fails.
        server.stop()
        vm.getSearch("shark")
        val failed = vm.await { it.isFail }
        // The failed state still has isLoading set, so the failure test uses isFail rather than
        // !isLoading.
        assertTrue(failed.isLoading)

        // The server restarts on the port of the old base URL, so the Retrofit built in setUp
        // reaches it unchanged.
        server = ContentServer.start(java.net.URI(server.baseUrl).port)
        vm.reload("shark")
        val reloaded = vm.await { !it.isLoading }
        assertFalse(reloaded.isFail)
        assertEquals(3, reloaded.contentList.size)
    }

    @Test
    fun `J21 history and liked list what was watched and liked, by content type`() = runBlocking {
        // Fetching video 102 counts as watching it; the history list below expects exactly this
        // one id.
        assertTrue(videoUseCase().getVideo(102, "en", null).first() is Response.Success)
        assertTrue(likeUseCase().likeContent(101).first() is Response.Success)
        assertTrue(likeUseCase().likeContent(201).first() is Response.Success)
        // Re-reads users/me so the config's like counts include the two likes just made.
        syncUser()

        // contentGroupType must be set before checkUser, which loads the list for that type.
        val history = myViewModel().apply { contentGroupType = "HISTORIES"; checkUser() }.await { !it.isLoading }
        assertEquals(listOf(102), ids(history))

        val vm = myViewModel().apply { contentGroupType = "LIKES"; checkUser() }
        val liked = vm.await { !it.isLoading }
        assertEquals(listOf("ALL", "VIDEO", "GAME"), liked.contentTypeList.toList())
        // The later like, 201, is expected first, ahead of 101.
        assertEquals(listOf(201, 101), ids(liked))
        assertEquals(2, liked.contentLikeCount)

        // Loading a tab adds its key to typedContentList, which is what the wait below looks for.
        vm.getContent("GAME")
        assertEquals(listOf(201), ids(vm.await { it.typedContentList.containsKey("GAME") }, "GAME"))
    }

    @Test
    fun `J22 unliking on the liked list clears the mark and the count, and the server drops it`() = runBlocking {
        assertTrue(likeUseCase().likeContent(101).first() is Response.Success)
        syncUser()
        val vm = myViewModel().apply { contentGroupType = "LIKES"; checkUser() }
        vm.await { !it.isLoading }

        // Content 101 was liked before the view model loaded, so unliking starts from a count of
        // 1.
        vm.likeContent(101, false)
        val after = vm.await { it.contentLikeCount == 0 }
        // The item stays in the list with its like turned off, rather than being removed.
        assertFalse(after.typedContentList["ALL"]!!.single { it.id == 101 }.like)
        assertEquals(0, config.likeContentCount)
        val board = UserContentGroupDetailUseCase(SSApiModule.provideUserContentGroupDetailRepository(context, config, service))
        // A separate use case asks the server directly, showing that the unlike reached it and not
        // only the local state.
        assertEquals(emptyList<Int>(), (board.getUserContentGroupDetail("LIKES", "ALL").first() as Response.Success).value.contents.map { it.id })
    }

    @Test
    fun `J22 a free member's like of subscriber content is refused with the subscription popup and counts nothing`() {
        val vm = myViewModel().apply { contentGroupType = "LIKES"; checkUser() }
        vm.await { !it.isLoading }

        vm.likeContent(103, true)
        // The popup appears and the count is still 0, so the refused like changed nothing locally.
        assertTrue(vm.await { it.popupVisible }.contentLikeCount == 0)
        assertEquals(0, config.likeContentCount)
    }

    /** Stores a finished download of [id] as the download job would: its info row in Room and its file on disk. */
    private fun download(id: Int): File = runBlocking {
        val video = (videoUseCase().videoDownload(id, "en").first() as Response.Success).value
        downloadManager.insertVideoDownload(VideoDownloadInfo(id = id, url = video.url, info = DownloadMapper.convertToJson(video),
            contentLocale = "en", downloadStatus = DownloadStatus.COMPLETED))
        File(downloadManager.convertDownloadVideoPath(id, video.url)).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
    }

    @Test
    fun `J22 deleting one selected download keeps the others`() {
        // Makes member-1 a subscriber on the server, and syncUser copies that into the config
        // before the downloads are fetched.
        server.subscribers += "member-1"
        syncUser()
        val files = listOf(101, 102).map { download(it) }
        val vm = myViewModel().apply { contentGroupType = "DOWNLOAD"; checkUser() }
        vm.await { !it.isLoading }

        vm.deleteMode(true)
        vm.addDelete(102)
        // One of the two downloads is selected, so selectCount is 1 and selectedAll stays false.
        assertFalse(vm.await { it.selectCount == 1 }.selectedAll)
        val toast = mutableStateOf(false)
        // startDelete sets the toast flag when it finishes, so waiting on toast.value waits for
        // the deletion itself.
        vm.startDelete(R.raw.trash_empty, toast)
        assertEquals(listOf(101), ids(vm.await { toast.value }))
        // Only the selected download's file is removed; 101's file must still exist.
        assertTrue(files[0].exists())
        assertFalse(files[1].exists())
        // Room rejects queries on the main thread, which the test runs on, so the check of the
        // stored rows runs on Dispatchers.IO.
        assertEquals(listOf(101), runBlocking(Dispatchers.IO) { downloadManager.selectAllVideoDownload() }.map { it.id })
    }
}
