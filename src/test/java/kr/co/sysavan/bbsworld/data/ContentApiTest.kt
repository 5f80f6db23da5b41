/*
 * Each test starts a fresh ContentServer, sets the API URL property to it and stores an access
 * token before the config is built. The Retrofit stack is assembled by calling the modules'
 * provider functions directly, each taking what the previous one built: config, then OkHttpClient
 * with its interceptor, then Retrofit, then APIService. Each test builds its own repositories and
 * use cases from that config and service, then reads the first emission of each returned flow.
 */
package kr.co.sysavan.bbsworld.data

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kr.co.sysavan.bbsworld.data.di.RetrofitModule
import kr.co.sysavan.bbsworld.data.di.SSApiModule
import kr.co.sysavan.bbsworld.data.di.SSMembershipConfigModule
import kr.co.sysavan.bbsworld.data.preference.SSMembershipConfig
import kr.co.sysavan.bbsworld.data.repository.APIService
import kr.co.sysavan.bbsworld.domain.model.remote.Response
import kr.co.sysavan.bbsworld.domain.usecase.ContentGroupDetailUseCase
import kr.co.sysavan.bbsworld.domain.usecase.GameUseCase
import kr.co.sysavan.bbsworld.domain.usecase.LikeUseCase
import kr.co.sysavan.bbsworld.domain.usecase.SearchUseCase
import kr.co.sysavan.bbsworld.domain.usecase.UserContentGroupDetailUseCase
import kr.co.sysavan.bbsworld.domain.usecase.UserMeUseCase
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

/** The app's repositories and use cases, wired as the Hilt modules wire them, against the stand-in content server. */
@RunWith(RobolectricTestRunner::class)
class ContentApiTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: ContentServer
    private lateinit var config: SSMembershipConfig
    private lateinit var service: APIService

    @Before
    fun setUp() {
        server = ContentServer.start()
        System.setProperty("bbsworld.api.url", server.baseUrl)
        // Signed in as a free member.
        context.getSharedPreferences("pinkfongid", Context.MODE_PRIVATE).edit().putString("access_token", "member-1").commit()
        // commit() writes synchronously, so the token is already stored when this provider runs.
        config = SSMembershipConfigModule.providesSSMembershipConfig(context)
        val client = RetrofitModule.providesOkHttpClient(RetrofitModule.providesInterceptor())
        service = SSApiModule.provideAPIService(RetrofitModule.providesRetrofit(config, client))
    }

    @After
    fun tearDown() {
        // Clearing the property keeps this server's URL from carrying over to later tests in the
        // same JVM.
        System.clearProperty("bbsworld.api.url")
        server.stop()
    }

    /**
     * This casts without a check, so an error response fails the test with a ClassCastException
     * rather than an assertion message.
     */
    private fun <T> Response<T>.value() = (this as Response.Success<T>).value

    @Test
    fun `search finds the titles holding the keyword, and flags a keyword that matches none`() = runBlocking {
        val search = SearchUseCase(SSApiModule.provideSearchRepository(context, config, service))

        val found = search.getSearch("ALL", 0, 20, "shark").first().value()
        assertFalse(found.searchResultIsEmpty)
        // The titles are compared as an ordered list, so the order of the server's results is part
        // of what this test pins.
        assertEquals(listOf("Shark Family Song", "Sing-Along Shark Songs", "Shark Bubble Pop"), found.contents.map { it.title })

        val none = search.getSearch("ALL", 0, 20, "zebra").first().value()
        assertTrue(none.searchResultIsEmpty)
        // A keyword with no match only has to be flagged empty. The contents may still hold items,
        // as long as none of them contains the keyword.
        assertTrue(none.contents.none { it.title.contains("zebra", ignoreCase = true) })
    }

    @Test
    fun `a like shows in content-LIKES and in the group, and an unlike takes it away`() = runBlocking {
        val like = LikeUseCase(SSApiModule.provideLikeRepository(config, service))
        val board = UserContentGroupDetailUseCase(SSApiModule.provideUserContentGroupDetailRepository(context, config, service))
        val group = ContentGroupDetailUseCase(SSApiModule.provideContentGroupDetailRepository(context, config, service))

        // The like is checked in two places: the LIKES board must list exactly content 101 as
        // liked, and group 1's detail must mark the same item liked.
        assertTrue(like.likeContent(101).first().value().success)
        val liked = board.getUserContentGroupDetail("LIKES", "ALL").first().value().contents
        assertEquals(listOf(101), liked.map { it.id })
        assertTrue(liked.single().like)
        assertTrue(group.getContentGroupDetail(1, "ALL").first().value().contents.single { it.id == 101 }.like)

        assertTrue(like.unlikeContent(101).first().value().success)
        // The board must be empty after the unlike, not just free of 101. This holds because setUp
        // gives each test a new server with no likes from other tests.
        assertEquals(emptyList<Int>(), board.getUserContentGroupDetail("LIKES", "ALL").first().value().contents.map { it.id })
        assertFalse(group.getContentGroupDetail(1, "ALL").first().value().contents.single { it.id == 101 }.like)
    }

    @Test
    fun `locked content answers 402 to a free member and opens once the member subscribes`() = runBlocking {
        val game = GameUseCase(SSApiModule.provideGameRepository(context, config, service))
        val video = SSApiModule.provideVideoRepository(context, config, service)
        val userMe = UserMeUseCase(SSApiModule.provideUserMeRepository(config, service))

        assertEquals("C", userMe.userMe().first().value().type)
        // A locked game and a locked video both come back as Response.Error carrying HTTP 402 for
        // the free member reported as type "C".
        assertEquals(402, (game.getGame(202, null, null).first() as Response.Error).code)
        assertEquals(402, (video.getVideo(103, "en", null).first() as Response.Error).code)

        // Adding the token to the server's subscribers changes the answers to the next requests
        // without a new sign-in. userMe then reports a subscriber, and game 202 returns its title.
        server.subscribers += "member-1"
        assertTrue(userMe.userMe().first().value().isSubscriber)
        assertEquals("Ocean Memory Cards", game.getGame(202, null, null).first().value().title)
    }
}
