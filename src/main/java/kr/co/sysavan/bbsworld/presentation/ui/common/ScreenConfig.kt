/*
 * Sorts the current window into a ScreenType, and in the provider an Orientation too, from the
 * configuration's smallest width and orientation plus the Material 3 window width size class. Each
 * function reads composition locals, so it recomputes when the configuration changes. The provider
 * hands both results to a content lambda, while the other functions return theirs. Two of them can
 * also request the activity's screen orientation while composed.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ext.getActivity

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
object ScreenConfig {
    @Composable
    fun ScreenConfigProvider(
        isForceLandscape: Boolean = false,
        content: @Composable (screenType: ScreenType, orientation: Orientation) -> Unit
    ) {
        // The cast throws unless the composition's context is a ComponentActivity.
        val activity = LocalContext.current as ComponentActivity
        val configuration = LocalConfiguration.current
        val windowSize = calculateWindowSizeClass(activity)

        // A tablet needs a smallest width of at least 600dp and a Medium or Expanded width class;
        // for example, 600dp smallest width in a Compact window is not a tablet.
        val isTablet = configuration.smallestScreenWidthDp >= COMPACT_WIDTH_MAX &&
                windowSize.widthSizeClass >= WindowWidthSizeClass.Medium
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Tablet-and-landscape is checked before the single-condition branches, so a landscape
        // tablet gets EXPAND_LANDSCAPE rather than EXPAND_PORTRAIT or REGULAR_LANDSCAPE.
        val screenType = when {
            isTablet && isLandscape -> ScreenType.EXPAND_LANDSCAPE
            isTablet -> ScreenType.EXPAND_PORTRAIT
            isLandscape -> ScreenType.REGULAR_LANDSCAPE
            else -> ScreenType.REGULAR_PORTRAIT
        }
        // Orientation is derived from screenType alone: both landscape types map to LANDSCAPE and
        // both portrait types map to PORTRAIT.
        val orientation = when(screenType) {
            ScreenType.EXPAND_LANDSCAPE,
            ScreenType.REGULAR_LANDSCAPE -> Orientation.LANDSCAPE

            ScreenType.EXPAND_PORTRAIT,
            ScreenType.REGULAR_PORTRAIT -> Orientation.PORTRAIT
        }

        @Suppress("SourceLockedOrientationActivity")
        if (isForceLandscape) {
            // Follow the sensor while shown, back to sensor landscape when left
            DisposableEffect(Unit) {
                // Keyed on Unit, so this runs once when the effect enters composition and not
                // again on recomposition.
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                onDispose {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            }
        }

        content(screenType, orientation)
    }

    @Composable
    fun getScreenType(isLocked: Boolean = true): ScreenType {
        val context = LocalContext.current as ComponentActivity
        val configuration = LocalConfiguration.current
        val windowSize = calculateWindowSizeClass(context)

        val isTablet = configuration.smallestScreenWidthDp >= COMPACT_WIDTH_MAX &&
                windowSize.widthSizeClass == WindowWidthSizeClass.Expanded
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        val screenType = when {
            isTablet && isLandscape -> ScreenType.REGULAR_LANDSCAPE
            isTablet -> ScreenType.REGULAR_PORTRAIT
            isLandscape -> ScreenType.EXPAND_LANDSCAPE
            else -> ScreenType.EXPAND_PORTRAIT
        }

        @Suppress("SourceLockedOrientationActivity")
        if (isLocked) {
            DisposableEffect(Unit) {
                context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                onDispose {}
            }
        }

        return screenType
    }

    @Composable
    fun rememberOrientationType(): Orientation {
        val configuration = LocalConfiguration.current
        return if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Orientation.LANDSCAPE
        } else {
            Orientation.PORTRAIT
        }
    }
    @Composable
    fun rememberLayoutType(): ScreenType {
        val context = LocalContext.current
        // The !! throws if getActivity yields null; classification then matches getScreenType,
        // without requesting an orientation.
        val activity = context.getActivity()!!

        val configuration = LocalConfiguration.current
        val windowSize = calculateWindowSizeClass(activity)

        val isTablet = configuration.smallestScreenWidthDp >= COMPACT_WIDTH_MAX &&
                windowSize.widthSizeClass == WindowWidthSizeClass.Expanded
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        return when {
            isTablet && isLandscape -> ScreenType.REGULAR_LANDSCAPE
            isTablet -> ScreenType.REGULAR_PORTRAIT
            isLandscape -> ScreenType.EXPAND_LANDSCAPE
            else -> ScreenType.EXPAND_PORTRAIT
        }
    }

    /**
     * Compared in dp against smallestScreenWidthDp.
     */
    private const val COMPACT_WIDTH_MAX = 600
}
