package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.math.ceil
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ext.shimmerEffect

// Shimmer loading skeletons for a single card and for a list of cards,
// sized per screen type and scaled by a factor.
private const val DATA_MODULUS = 30
/**
 * A fixed placeholder count sets the row count, whatever the real data size.
 */
private const val PLACEHOLDER_ITEM_COUNT = 30

@Composable
fun ShimmerCommonContent(
    screenType: ScreenType,
    scale: Float,
) {
    // Card sizes are fixed per screen type and multiplied by scale, while corner radii stay
    // unscaled.
    when (screenType) {
        ScreenType.REGULAR_LANDSCAPE -> {
            val contentWidth = 192.dp * scale
            val contentHeight = 136.dp * scale

            // The parts add up to the column height: 108 + 4 + 24 = 136.
            Column(
                modifier = Modifier
                    .width(contentWidth)
                    .height(contentHeight)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(108.dp * scale)
                        .clip(RoundedCornerShape(16.dp))
                        .shimmerEffect()
                )

                Spacer(modifier = Modifier.height(4.dp * scale))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp * scale)
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerEffect()
                )
            }
        }

        ScreenType.REGULAR_PORTRAIT -> {
            val contentWidth = 320.dp * scale
            val contentHeight = 214.dp * scale

            Column(
                modifier = Modifier
                    .width(contentWidth)
                    .height(contentHeight)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp * scale)
                        .clip(RoundedCornerShape(16.dp))
                        .shimmerEffect()
                )

                Spacer(modifier = Modifier.height(6.dp * scale))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp * scale)
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerEffect()
                )
            }
        }

        ScreenType.EXPAND_LANDSCAPE -> {
            val contentWidth = 389.3f.dp * scale
            val contentHeight = 257.dp * scale

            // The parts add up to the column height: 219 + 6 + 32 = 257.
            Column(
                modifier = Modifier
                    .width(contentWidth)
                    .height(contentHeight)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(219.dp * scale)
                        .clip(RoundedCornerShape(24.dp))
                        .shimmerEffect()
                )

                Spacer(modifier = Modifier.height(6.dp * scale))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp * scale)
                        .clip(RoundedCornerShape(12.dp))
                        .shimmerEffect()
                )
            }
        }

        ScreenType.EXPAND_PORTRAIT -> {
            val contentWidth = 352.dp * scale
            val contentHeight = 237.dp * scale

            Column(
                modifier = Modifier
                    .width(contentWidth)
                    .height(contentHeight)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(198.dp * scale)
                        .clip(RoundedCornerShape(24.dp))
                        .shimmerEffect()
                )

                Spacer(modifier = Modifier.height(6.dp * scale))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp * scale)
                        .clip(RoundedCornerShape(12.dp))
                        .shimmerEffect()
                )
            }
        }
    }
}

@Composable
fun ShimmerCommonContentList(
    modifier: Modifier = Modifier,
    screenType: ScreenType = ScreenType.REGULAR_LANDSCAPE,
    horizontalPadding: Dp,
    contentGroupType: ContentGroupType = ContentGroupType.COMMON,
) {
    // This breadcrumb pairs with the "Load Ok" log at the end and is written again on every
    // recomposition.
    FirebaseCrashlytics.getInstance().log("ShimmerCommonContentList - Load ${contentGroupType.name}")
    BoxWithConstraints(
        modifier = modifier.fillMaxSize()
    ) {
        val column = getColumn(screenType)
        // Rounds up so a partly filled last row still gets drawn; with 4 columns, 30 placeholders
        // give ceil(7.5) = 8 rows. The column count must be positive, since dividing by 0.0 gives
        // Infinity and toInt turns that into Int.MAX_VALUE.
        val row = ceil(PLACEHOLDER_ITEM_COUNT.toDouble() / column).toInt()
        // Padding is taken off both sides because the LazyColumn below applies the same horizontal
        // padding.
        val actualWidth = maxWidth - horizontalPadding * 2
        // Scale is the usable width over a reference width for each screen type, and Dp divided by
        // Dp gives a plain Float. For REGULAR_LANDSCAPE, 640dp wide with 16dp padding gives 608 /
        // 608 = 1.0, and 800dp wide gives 768 / 608 ≈ 1.26.
        val scale = actualWidth / when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> {
                640.dp - 32.dp
            }

            ScreenType.REGULAR_PORTRAIT -> {
                360.dp - 40.dp
            }

            ScreenType.EXPAND_LANDSCAPE -> {
                1280.dp - 64.dp
            }

            ScreenType.EXPAND_PORTRAIT -> {
                800.dp - 72.dp
            }
        }
        // Margins and footer height use the same scale as the cards, so spacing keeps its
        // proportion on every width.
        val miniMargin = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> {
                8.dp
            }

            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> {
                18.dp
            }
        } * scale
        val verticalMargin = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> {
                16.dp
            }

            ScreenType.REGULAR_PORTRAIT -> {
                20.dp
            }

            ScreenType.EXPAND_LANDSCAPE -> {
                24.dp
            }

            ScreenType.EXPAND_PORTRAIT -> {
                24.dp
            }
        } * scale
        val footerHeight = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> {
                12.dp
            }

            ScreenType.REGULAR_PORTRAIT -> {
                14.dp
            }

            ScreenType.EXPAND_LANDSCAPE -> {
                23.dp
            }

            ScreenType.EXPAND_PORTRAIT -> {
                20.dp
            }
        } * scale

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = horizontalPadding
                )
        ) {
            // Search results add a header, separator and footer above the rows, and the footer
            // reuses the scaled small margin.
            if (contentGroupType == ContentGroupType.SEARCH) {
                item {
                    ShimmerSearchHeader(
                        screenType = screenType
                    )
                }
                item {
                    ShimmerSearchSeparator()
                }
                item {
                    ShimmerSearchFooter(
                        miniMargin = miniMargin
                    )
                }
            }
            // The whole grid is a single lazy item, so all rows compose together rather than one
            // by one as they scroll in.
            item {
                ShimmerItemRow(
                    row = row,
                    footerHeight = footerHeight,
                    column = column,
                    screenType = screenType,
                    scale = scale,
                    dataModulus = DATA_MODULUS,
                )
            }
        }
    }

    // This runs when the outer composition returns. BoxWithConstraints composes its content during
    // measurement, so it can log before the rows exist.
    FirebaseCrashlytics.getInstance().log("ShimmerCommonContentList - Load Ok")
}
