/*
 * Opens a game link for id 201 in group 4 and waits for the screen to start GameActivity for a
 * result. It checks the GameData extra it passes and the lock flags for the games before and after
 * it.
 */
package kr.co.sysavan.bbsworld.presentation

import com.squareup.moshi.Moshi
import kr.co.sysavan.bbsworld.Screen
import kr.co.sysavan.bbsworld.presentation.ui.game.GameData
import kr.co.sysavan.bbsworld.server.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
class GameJourneyTest {
    @Test
    fun `J19 - a free game's link starts GameActivity with its GameData and its locked neighbour`() {
        val server = ContentServer.start()
        Journey.home(server)
        val game = Journey.open("smartstudy-35://game?id=201&cursor=group:4&base=TOPIC") // the game links keep this scheme
        var started: ShadowActivity.IntentForResult? = null
        // Polls for up to 15 s and stops as soon as a started intent is seen;
        // nextStartedActivityForResult stays null until the screen has started one.
        Screen.run(15_000) { started = shadowOf(game).nextStartedActivityForResult; started != null }
        val intent = checkNotNull(started) { Screen.tree() }.intent
        assertEquals(GameActivity::class.java.name, intent.component?.className)
        @Suppress("DEPRECATION")
        val json = Moshi.Builder().build().adapter(GameData::class.java).toJson(intent.getParcelableExtra<GameData>(GameActivity.GAME_DATA_KEY))
        // In the expected JSON, SUBSCRIBED is the number 0 while SIGNIN is the string "0", so each
        // fragment matches only that type.
        listOf("\"GAMETYPE\":\"PUZZLE\"", "\"GAMETOPIC\":\"SHAPES\"", "\"RAW_ID\":\"201\"", "\"SUBSCRIBED\":0", "\"SIGNIN\":\"0\"")
            .forEach { assertTrue(json, json.contains(it)) }
        // Group 4 is 201, 202, 203: nothing before, and the subscriber-only 202 after.
        assertFalse(intent.getBooleanExtra(GameActivity.PREV_ITEM_LOCK_KEY, true))
        assertTrue(intent.getBooleanExtra(GameActivity.NEXT_ITEM_LOCK_KEY, false))
        server.stop()
    }
}
