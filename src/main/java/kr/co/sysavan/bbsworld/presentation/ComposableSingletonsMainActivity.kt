/*
 * Builds the main screen from three nested composable lambdas. `lambda-3` waits one frame, then
 * applies BabySharkWorldTheme around `lambda-2`. `lambda-2` fills the screen with a
 * background-coloured Surface whose content is `lambda-1`. `lambda-1` wires up navigation, the
 * sound player and the kids timer screen.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.withFrameNanos
import kr.co.sysavan.bbsworld.presentation.ui.kidstimer.KidsTimerScreen
import kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting.KidsTimerSettingViewModel
import kr.co.sysavan.bbsworld.presentation.ui.sound.SoundPlayer
import kr.co.sysavan.bbsworld.presentation.ui.theme.BabySharkWorldTheme

internal object ComposableSingletonsMainActivity {
  val `lambda-1`: @Composable () -> Unit = @Composable {
    // The cast throws ClassCastException if the local context is not a ComponentActivity.
    val app = LocalContext.current as ComponentActivity
    val navController = rememberNavController()
    // Passing the activity as owner scopes this view model to the activity, so it outlives
    // individual navigation destinations.
    val parentViewModel = hiltViewModel<KidsTimerSettingViewModel>(app)
    NavigationComponent(navController, parentViewModel)
    SoundPlayer()

    // No owner is passed here, so the owner comes from the composition's LocalViewModelStoreOwner.
    val viewModel = hiltViewModel<KidsTimerSettingViewModel>()
    KidsTimerScreen(
      navController = navController,
      parentViewModel = viewModel,
    )
  }

  val `lambda-2`: @Composable () -> Unit = @Composable {
    Surface(
      modifier = Modifier.fillMaxSize(),
      color = MaterialTheme.colorScheme.background,
      content = `lambda-1`,
    )
  }

  val `lambda-3`: @Composable () -> Unit = @Composable {
    var isReady by remember { mutableStateOf(false) }

    // With Unit as key, this runs once per entry into composition, so the theme is first composed
    // a frame later.
    LaunchedEffect(Unit) {
      withFrameNanos { } // 다음 프레임 대기
      isReady = true
    }
    if (isReady) {
      BabySharkWorldTheme(content = `lambda-2`)
    }
  }
}
