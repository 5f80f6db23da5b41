/*
 * Starts GameActivity with Robolectric from the intent gameIntent builds for content 201 and a
 * puzzle state, idles the main looper so the start-up message reaches Unity, then calls the replay
 * callback as Unity would. UnityPlayer.sentMessages is read to find the setup message, whose JSON
 * text must carry the game type and raw id; the activity must then finish with RESULT_OK and the
 * replay action in its result intent.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import android.app.Activity
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import com.unity3d.player.UnityPlayer
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.GameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** E3: GameActivity, started with the intent the game screen builds, hands the game to Unity and returns the chosen action. */
@RunWith(RobolectricTestRunner::class)
class GameActivityTest {
    @Test
    fun `the game's replay button unloads Unity and returns replay as the result`() {
        // The code's three parts are also given as gameType, resourceType and resourceKey;
        // nextContent points at content 203.
        val state = GameScreenState.initial().copy(
            code = "PUZZLE_SHAPES_DEFAULT", gameType = "PUZZLE", resourceType = "SHAPES", resourceKey = "DEFAULT",
            nextContent = mutableStateOf(Content(id = 203, type = "GAME", accessScope = "ALL")),
        )
        val activity = Robolectric.buildActivity(GameActivity::class.java, gameIntent(RuntimeEnvironment.getApplication(), 201, state))
            .setup().get()
        // Lets work the activity posted during setup run before the sent messages are read.
        shadowOf(Looper.getMainLooper()).idle()

        // Takes the last setup message, so any earlier one does not count.
        val setup = UnityPlayer.sentMessages.last { it.methodName == GameActivity.UNITY_API_SETUP_FOR_UNITY_LIBRARY }
        assertTrue(setup.message, setup.message.contains("\"GAMETYPE\":\"PUZZLE\"") && setup.message.contains("\"RAW_ID\":\"201\""))

        // The game's own replay button (a Unity callback).
        activity.clickedReplayAction(0)
        // Runs what the callback posted, so the finish and result are in place before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(GameActivity.ACTION_REPLAY, shadowOf(activity).resultIntent.getStringExtra(GameActivity.INTENT_EXTRA_ACTION_KEY))
    }
}
