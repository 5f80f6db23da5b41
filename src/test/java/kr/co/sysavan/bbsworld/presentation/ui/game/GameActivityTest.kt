package kr.co.sysavan.bbsworld.presentation.ui.game

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.compose.runtime.mutableStateOf
import com.unity3d.player.UnityPlayer
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.GameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    fun `a locked prev shows the subscription popup, and next returns next as the result`() {
        val state = GameScreenState.initial().copy(
            code = "PUZZLE_SHAPES_DEFAULT", gameType = "PUZZLE", resourceType = "SHAPES", resourceKey = "DEFAULT",
            prevContent = mutableStateOf(Content(id = 106, type = "VIDEO", accessScope = "SUBSCRIBER")),
            nextContent = mutableStateOf(Content(id = 203, type = "GAME", accessScope = "ALL")),
        )
        val controller = Robolectric.buildActivity(GameActivity::class.java, gameIntent(RuntimeEnvironment.getApplication(), 201, state)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()

        val setup = UnityPlayer.sentMessages.last { it.methodName == GameActivity.UNITY_API_SETUP_FOR_UNITY_LIBRARY }
        assertTrue(setup.message, setup.message.contains("\"GAMETYPE\":\"PUZZLE\""))

        // The game reports it has loaded: the controls show.
        activity.notifyUnityDownloadStatus(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.binding.controlNext.visibility)

        activity.binding.controlPrev.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.binding.subscriptionPopupLayout.visibility)
        assertFalse(activity.isFinishing)

        activity.binding.controlNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(GameActivity.ACTION_NEXT, shadowOf(activity).resultIntent.getStringExtra(GameActivity.INTENT_EXTRA_ACTION_KEY))
    }
}
