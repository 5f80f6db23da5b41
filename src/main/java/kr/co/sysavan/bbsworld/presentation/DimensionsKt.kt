/*
 * Builds DimensionComparator rules through infix helpers and checks them against the display's
 * current size in dp. The check can run from a Context, return a Boolean inside composition, or
 * decide whether composable content is shown. Each evaluator reads the pixel width and height from
 * display metrics, divides them by density to get dp, and passes both sizes to compare.
 */
@file:JvmName("DimensionsKt")

package kr.co.sysavan.bbsworld.presentation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kr.co.sysavan.bbsworld.presentation.Dimensions.DimensionComparator
import kr.co.sysavan.bbsworld.presentation.Dimensions.DimensionOperator

/** [ScreenConfig.ScreenConfigProvider]를 사용할 것 */
@Deprecated("Use ScreenConfig.ScreenConfigProvider instead.")
fun mediaQueryForLegacy(context: Context, comparator: DimensionComparator): Boolean {
    // Pixels are divided by density to give dp; for example, 1080 px at density 2.625 gives about
    // 411.4 dp.
    val windowWidthDp =
            context.resources.displayMetrics.let { metrics -> metrics.widthPixels.dp / metrics.density }
    val windowHeightDp =
            context.resources.displayMetrics.let { metrics -> metrics.heightPixels.dp / metrics.density }
    // Both sizes are always passed, and the comparator uses only the one for its own axis.
    return comparator.compare(
        screenWidthDp = windowWidthDp,
        screenHeightDp = windowHeightDp,
    )
}

/**
 * Allows infix use such as Dimensions.Width lessThan Dimensions.compact.
 */
infix fun Dimensions.lessThan(value: Dp) = DimensionComparator(DimensionOperator.LessThan, this, value)

/**
 * Builds the same kind of rule as lessThan, but the match is inclusive, so a size exactly equal to
 * value also passes.
 */
infix fun Dimensions.lessThanOrEqualTo(value: Dp) = DimensionComparator(DimensionOperator.LessThanOrEqualTo, this, value)

infix fun Dimensions.greaterThan(value: Dp) = DimensionComparator(DimensionOperator.GreaterThan, this, value)

infix fun Dimensions.greaterThanOrEqualTo(value: Dp) = DimensionComparator(DimensionOperator.GreaterThanOrEqualTo, this, value)

@Deprecated("Use ScreenConfig.ScreenConfigProvider instead.")
@Composable
fun MediaQuery(comparator: DimensionComparator, content: @Composable () -> Unit) {
  // Density comes from LocalDensity rather than metrics.density, so a composition that provides a
  // different LocalDensity changes the computed dp.
  val windowWidthDp =
      LocalResources.current.displayMetrics.let { metrics ->
        metrics.widthPixels.dp / LocalDensity.current.density
      }
  val windowHeightDp =
      LocalResources.current.displayMetrics.let { metrics ->
        metrics.heightPixels.dp / LocalDensity.current.density
      }
  // When the rule fails, content is not composed at all and nothing is emitted.
  if (
      comparator.compare(screenWidthDp = windowWidthDp, screenHeightDp = windowHeightDp)
  ) {
    content()
  }
}

/** [ScreenConfig.ScreenConfigProvider]를 사용할 것 */
@Composable
@Deprecated("Use ScreenConfig.ScreenConfigProvider instead.")
fun mediaQuery(comparator: DimensionComparator): Boolean {
  // Uses the same conversion as MediaQuery but returns the result instead of gating content, so
  // the caller can branch on it.
  val windowWidthDp =
      LocalResources.current.displayMetrics.let { metrics ->
        metrics.widthPixels.dp / LocalDensity.current.density
      }
  val windowHeightDp =
      LocalResources.current.displayMetrics.let { metrics ->
        metrics.heightPixels.dp / LocalDensity.current.density
      }
  return comparator.compare(screenWidthDp = windowWidthDp, screenHeightDp = windowHeightDp)
}
