/*
 * Ties background music to the host lifecycle: an observer added while this composable is in
 * composition stops music on pause and starts it on resume, through the injected view model. A
 * saveable flag records whether a pause came from a configuration change. That lets music run on
 * through recreation instead of stopping and restarting. The composable emits no UI; it only owns
 * the observer until disposal.
 */
package kr.co.sysavan.bbsworld.presentation.ui.sound

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import kr.co.sysavan.bbsworld.presentation.ext.getActivity

@Composable
fun SoundPlayer() {
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current
    val viewModel: SoundPlayerViewModel = hiltViewModel()
    val context: Context = LocalContext.current
    val activity: Activity? = context.getActivity()
    // rememberSaveable keeps this flag across activity recreation, so the recreated composable
    // still knows the last pause was a configuration change and skips restarting music on its
    // first resume.
    val isConfigurationChange = rememberSaveable { mutableStateOf(false) }
    DisposableEffect(Unit) {
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // Read at pause time; with no activity found, the pause counts as a real one
                    // and music stops.
                    isConfigurationChange.value = activity?.isChangingConfigurations ?: false
                    if (!isConfigurationChange.value) {
                        viewModel.stopBackGroundMusic()
                    }
                }
                Lifecycle.Event.ON_RESUME -> {
                    if (!isConfigurationChange.value) {
                        isConfigurationChange.value = false
                        viewModel.startBackGroundMusic()
                    }
                }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleEventObserver)

        // Removing the observer here stops a disposed composable from still driving playback on
        // later lifecycle events.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleEventObserver)
        }
    }
}
