// Stand-in for the Unity export's OverrideUnityActivity (Unity as a library, not served): an activity that shows a
// UnityPlayer and relays the game's calls to the methods its subclass overrides. The game's callbacks are public, so
// whatever plays the game's part can call them; startedUnity() is called once the activity has first started.
package com.company.product

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.unity3d.player.UnityPlayer

abstract class OverrideUnityActivity : AppCompatActivity() {
    /** The player view, the activity's content; made in [onCreate]. */
    lateinit var mUnityPlayer: UnityPlayer
        private set

    private var started = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUnityPlayer = UnityPlayer(this, this)
        UnityPlayer.current = mUnityPlayer
        setContentView(mUnityPlayer)
        mUnityPlayer.requestFocus()
    }

    override fun onStart() {
        super.onStart()
        if (!started) {
            started = true
            startedUnity()
        }
    }

    override fun onResume() {
        super.onResume()
        UnityPlayer.current = mUnityPlayer
        mUnityPlayer.onResume()
    }

    override fun onPause() {
        super.onPause()
        mUnityPlayer.onPause()
    }

    override fun onDestroy() {
        if (UnityPlayer.current === mUnityPlayer) UnityPlayer.current = null
        super.onDestroy()
    }

    /** Called by the player once the game has unloaded. */
    open fun onUnityPlayerUnloaded() {}

    abstract fun showMainActivity(nextAction: String?)

    abstract fun startedUnity()

    abstract fun clickedReplayAction(buttonIdx: Int)

    abstract fun notifyUnityPopupStatus(Idx: Int)

    abstract fun notifyUnityDownloadStatus(isFinish: Boolean)

    abstract fun occurredErrorGame(message: String?, status: Int)
}
