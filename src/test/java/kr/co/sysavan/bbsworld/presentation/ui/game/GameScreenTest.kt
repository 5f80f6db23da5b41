package kr.co.sysavan.bbsworld.presentation.ui.game

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.squareup.moshi.Moshi
import kr.co.sysavan.bbsworld.data.di.AppReviewModule
import kr.co.sysavan.bbsworld.data.di.RetrofitModule
import kr.co.sysavan.bbsworld.data.di.SSApiModule
import kr.co.sysavan.bbsworld.data.di.SSDataStoreModule
import kr.co.sysavan.bbsworld.data.di.SSDatabaseModule
import kr.co.sysavan.bbsworld.data.di.SSDownloaderModule
import kr.co.sysavan.bbsworld.data.di.SSMembershipConfigModule
import kr.co.sysavan.bbsworld.data.di.SSSoundPlayerModule
import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.ContentType
import kr.co.sysavan.bbsworld.domain.downloader.SSDownloadManager
import kr.co.sysavan.bbsworld.domain.usecase.GameUseCase
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase
import kr.co.sysavan.bbsworld.presentation.GameActivity
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J19: the game screen, with its view model wired as the app's modules wire it, starts GameActivity with the server's game. */
@RunWith(RobolectricTestRunner::class)
class GameScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = ContentServer.start().also { System.setProperty("bbsworld.api.url", it.baseUrl) }

    @After
    fun tearDown() {
        System.clearProperty("bbsworld.api.url")
        server.stop()
    }

    @Test
    fun `a free game opened from a group starts GameActivity with its GameData and its locked neighbour`() {
        val config = SSMembershipConfigModule.providesSSMembershipConfig(context)
        val service = SSApiModule.provideAPIService(
            RetrofitModule.providesRetrofit(config, RetrofitModule.providesOkHttpClient(RetrofitModule.providesInterceptor()))
        )
        val dataStore = SSDataStoreModule.provideDataStore(context)
        val database = SSDatabaseModule.provideDatabase(context)
        val viewModel = GameViewModel(
            config,
            UserMeUseCase(SSApiModule.provideUserMeRepository(config, service)),
            GameUseCase(SSApiModule.provideGameRepository(context, config, service)),
            SSDownloadManager(context, SSDatabaseModule.provideDownloadRepository(database), SSDownloaderModule.provideSSFileDownloader(service)),
            SSSoundPlayerModule.provideSSSoundPlayer(context, dataStore),
            AppReviewModule.provideAppReview(context, dataStore),
            dataStore
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            GameScreen(201, "group:4", ContentType.ALL, ContentBase.TOPIC, "", viewModel, rememberNavController())
        }

        val deadline = System.currentTimeMillis() + 15_000
        var started = shadowOf(activity).nextStartedActivityForResult
        while (started == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            started = shadowOf(activity).nextStartedActivityForResult
        }

        val intent = started!!.intent
        assertEquals(GameActivity::class.java.name, intent.component?.className)
        @Suppress("DEPRECATION")
        val gameData = intent.getParcelableExtra<GameData>(GameActivity.GAME_DATA_KEY)!!
        val json = Moshi.Builder().build().adapter(GameData::class.java).toJson(gameData)
        listOf("\"GAMETYPE\":\"PUZZLE\"", "\"GAMETOPIC\":\"SHAPES\"", "\"GAMERESOURCEKEY\":\"DEFAULT\"", "\"RAW_ID\":\"201\"", "\"SUBSCRIBED\":0", "\"SIGNIN\":\"0\"")
            .forEach { assertTrue(json, json.contains(it)) }
        // Group 4 is 201, 202, 203: nothing before, and the subscriber-only 202 after.
        assertFalse(intent.getBooleanExtra(GameActivity.PREV_ITEM_LOCK_KEY, true))
        assertTrue(intent.getBooleanExtra(GameActivity.NEXT_ITEM_LOCK_KEY, false))
    }
}
