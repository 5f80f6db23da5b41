/*
 * When its effect is disposed, hands screen orientation back to the sensor; a null activity makes
 * disposal do nothing.
 */
package kr.co.sysavan.bbsworld.presentation.ui.game

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffectResult

internal class GameScreenOrientationDispose(private val activity: Activity?) : DisposableEffectResult {
    override fun dispose() {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }
}
