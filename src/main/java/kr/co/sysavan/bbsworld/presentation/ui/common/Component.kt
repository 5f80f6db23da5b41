package kr.co.sysavan.bbsworld.presentation.ui.common

import android.content.Context
import android.view.ViewTreeObserver
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import kr.co.sysavan.bbsworld.presentation.ext.getActivity

val BASE_EXPAND_LANDSCAPE_WIDTH = 1280.dp
val BASE_EXPAND_PORTRAIT_WIDTH = 800.dp
val BASE_REGULAR_LANDSCAPE_WIDTH = 640.dp
val BASE_REGULAR_PORTRAIT_WIDTH = 360.dp

const val CONTENT_TYPE_DEFAULT = 2

const val DOWNLOAD_ALERT_COUNT = 10

const val COMMON_TOPIC_ITEM_RATIO = 0.7352941F
const val COMMON_CONTENT_ITEM_RATIO = 1.4117647F
const val HOME_TOPIC_ITEM_RATIO = 0.80689657F

fun hideSystemBars(window: Window) {
    val insetsController = WindowCompat.getInsetsController(window, window.decorView)
    insetsController.hide(WindowInsetsCompat.Type.systemBars())
    // A swipe shows the bars only briefly; they hide again on their own.
    insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

@Composable
fun SystemBarsHandler() {
    val context = LocalContext.current
    // With no activity behind the context, no effects are registered and the bars stay as they
    // are.
    val activity = (context.getActivity()) ?: return
    val lifecycleOwner = LocalLifecycleOwner.current
    val window = activity.window

    // Re-hide the system bars whenever the window regains focus.
    DisposableEffect(lifecycleOwner) {
        val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
            if (hasFocus) {
                hideSystemBars(window)
            }
        }
        window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(listener)

        // Removing the listener keeps a disposed composition from holding the window.
        onDispose {
            window.decorView.viewTreeObserver.removeOnWindowFocusChangeListener(listener)
        }
    }

    // Runs once on first composition, because the focus listener fires only on later focus
    // changes.
    LaunchedEffect(Unit) {
        hideSystemBars(window)
    }
}

fun getDrawableResId(context: Context, name: String): Int {
    // Resource names are lowercase; yields 0 when no drawable matches.
    return context.resources.getIdentifier(
        name.lowercase(),
        "drawable",
        context.packageName
    )
}

// Vertical gradient covering the part of the start-to-end color range that belongs to
// item itemIndex out of itemCount, so adjacent items join into one continuous gradient.
fun getContinuousGradient(
    startColor: Color = Color(0xFF3257C6),
    endColor: Color = Color(0xFF1D1D6B),
    itemIndex: Int = 0,
    itemCount: Int = 1
): Brush {
    val totalItems = itemCount.toFloat()
    val currentItem = itemIndex.toFloat()

    // Item 1 of 4 spans fractions 0.25 to 0.5 of the range, so its bottom color equals the top
    // color of item 2.
    return Brush.verticalGradient(
        colors = listOf(
            lerp(startColor, endColor, currentItem / totalItems),
            lerp(startColor, endColor, (currentItem + 1) / totalItems)
        )
    )
}
