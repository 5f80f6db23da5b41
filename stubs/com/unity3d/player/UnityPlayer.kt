// Stand-in for the Unity player (Unity as a library, not served): a plain view where the game would be drawn. No game
// runs; the messages sent to the player are kept so that they can be read back, and the one message that asks the
// player to unload ("SDKManager"/"UnloadWithSendLog") unloads it, as the exported game does.
package com.unity3d.player

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.company.product.OverrideUnityActivity
import java.util.concurrent.CopyOnWriteArrayList

class UnityPlayer internal constructor(
    context: Context,
    private val owner: OverrideUnityActivity,
) : FrameLayout(context) {
    /** False while the player is paused (before the first resume, too). */
    var isRunning: Boolean = false
        private set

    init {
        setBackgroundColor(Color.BLACK)
        isFocusable = true
    }

    fun onResume() {
        isRunning = true
    }

    fun onPause() {
        isRunning = false
    }

    /** Unloads the game and then tells the activity, on the main thread. */
    internal fun unload() {
        isRunning = false
        Handler(Looper.getMainLooper()).post { owner.onUnityPlayerUnloaded() }
    }

    companion object {
        /** One call of [UnitySendMessage]. */
        data class Message(val gameObject: String, val methodName: String, val message: String)

        private val sent = CopyOnWriteArrayList<Message>()

        /** The player of the activity in front, if any. */
        @Volatile
        internal var current: UnityPlayer? = null

        /** Every message sent so far, oldest first. */
        val sentMessages: List<Message>
            get() = sent.toList()

        /** Sends [message] to [methodName] of the game object [gameObject]. */
        @JvmStatic
        fun UnitySendMessage(gameObject: String, methodName: String, message: String) {
            sent += Message(gameObject, methodName, message)
            if (gameObject == "SDKManager" && methodName == "UnloadWithSendLog") current?.unload()
        }
    }
}
