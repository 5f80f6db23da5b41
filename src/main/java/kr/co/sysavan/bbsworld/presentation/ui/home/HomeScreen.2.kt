package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.ext.shimmerEffect
import kr.co.sysavan.bbsworld.presentation.ui.common.getContinuousGradient

// Shimmer placeholder layout shown while the home content loads.
@Composable
fun HomeShimmerLayout(
    screenType: ScreenType,
    itemWidth: Dp,
    height: Dp,
    modifier: Modifier,
) {
    // The caller's modifier sets size and placement, and the gradient is painted behind the chip
    // row and all the cards.
    Column(
        modifier = modifier.background(brush = getContinuousGradient()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The chip row takes the height passed in by the caller, and the 72dp or 108dp chips are
        // centred vertically inside it.
        LazyRow(
            modifier = Modifier.fillMaxWidth().height(height),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Ten placeholder chips are a fixed count and do not depend on any loaded data.
            // Because the spacer is added only when index > 0, gaps sit between chips and none
            // comes before the first.
            items(10) { index ->
                if (index > 0) {
                    Spacer(
                        modifier =
                            Modifier
                                .width(
                                    when (screenType) {
                                        // Each of these when expressions has no else branch, so
                                        // adding a ScreenType value stops compilation until every
                                        // branch in this file handles it.
                                        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 16.dp
                                        // Expanded sizes here are 1.5 times the regular ones, for
                                        // example 16dp becomes 24dp.
                                        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 24.dp
                                    },
                                ).fillMaxHeight(),
                    )
                }
                // Chip width comes from itemWidth, the same value the cards below use for their
                // blank leading column.
                Box(
                    modifier =
                        Modifier
                            .height(
                                when (screenType) {
                                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 72.dp
                                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 108.dp
                                },
                            )
                            .width(itemWidth)
                            .clip(
                                RoundedCornerShape(
                                    when (screenType) {
                                        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 4.dp
                                        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 6.dp
                                    },
                                ),
                            ).shimmerEffect(),
                )
            }
        }
        // These are fixed placeholder counts of 5 cards with 10 items each, independent of the
        // real home content.
        val cardCount = 5
        val itemCount = 10
        repeat(cardCount) { cardIndex ->
            // 카드 간 간격
            if (cardIndex > 0) {
                Spacer(
                    modifier =
                        Modifier.fillMaxWidth().height(
                            when (screenType) {
                                // Only the gap before the second card is smaller. Later gaps are
                                // 24dp regular and 32dp expanded, so they do not follow the 1.5
                                // ratio.
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> if (cardIndex == 1) 12.dp else 24.dp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> if (cardIndex == 1) 24.dp else 32.dp
                            },
                        ),
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 제목 (아이콘 + 텍스트)
                Row(
                    modifier =
                        Modifier.fillMaxWidth().height(
                            when (screenType) {
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 24.dp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 36.dp
                            },
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This empty box of width itemWidth indents the title, so the icon starts
                    // after the same leading offset the item row uses.
                    Box(
                        modifier = Modifier.width(itemWidth).fillMaxHeight(),
                    )
                    Box(
                        modifier =
                            Modifier
                                .size(
                                    when (screenType) {
                                        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 24.dp
                                        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 36.dp
                                    },
                                ).clip(
                                    RoundedCornerShape(
                                        when (screenType) {
                                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 4.dp
                                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 6.dp
                                        },
                                    ),
                                ).shimmerEffect(),
                    )
                    // Padding comes after width, so the 4dp or 6dp start padding is taken out of
                    // the 408dp or 612dp. In regular mode the visible bar is 404dp wide. Clip is
                    // applied after the padding so the rounded corners belong to the padded area,
                    // and shimmerEffect comes last so it stays inside that clip.
                    Box(
                        modifier =
                            Modifier
                                .width(
                                    when (screenType) {
                                        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 408.dp
                                        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 612.dp
                                    },
                                ).fillMaxHeight()
                                .padding(
                                    start = when (screenType) {
                                        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 4.dp
                                        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 6.dp
                                    },
                                ).clip(
                                    RoundedCornerShape(
                                        when (screenType) {
                                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 4.dp
                                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 6.dp
                                        },
                                    ),
                                ).shimmerEffect(),
                    )
                }
                // 제목과 항목 사이 간격
                Spacer(
                    modifier =
                        Modifier.fillMaxWidth().height(
                            when (screenType) {
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 8.dp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 12.dp
                            },
                        ),
                )
                // items
                Row(
                    modifier =
                        Modifier.fillMaxWidth().height(
                            when (screenType) {
                                // 217dp is 145 times 1.5 rounded down from 217.5.
                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 145.dp
                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 217.dp
                            },
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // This leading blank matches the title row's indent so the items line up under
                    // the icon.
                    Box(
                        modifier = Modifier.width(itemWidth).fillMaxHeight(),
                    )
                    // This Row has no scroll modifier, so these ten items are a static sample of
                    // the card shape.
                    repeat(itemCount) { itemIndex ->
                        if (itemIndex > 0) {
                            Spacer(
                                modifier =
                                    Modifier
                                        .width(
                                            when (screenType) {
                                                ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 16.dp
                                                ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 24.dp
                                            },
                                        ).fillMaxHeight(),
                            )
                        }
                        // Each item is a fixed 208dp or 312dp wide, and fillMaxHeight takes the
                        // height of the row above it.
                        Box(
                            modifier =
                                Modifier
                                    .width(
                                        when (screenType) {
                                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 208.dp
                                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 312.dp
                                        },
                                    ).fillMaxHeight(),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Column(
                                modifier =
                                    Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                            ) {
                                // The thumbnail's 175.5dp in expanded mode is 117dp times 1.5.
                                Box(
                                    modifier =
                                        Modifier
                                            .fillMaxWidth()
                                            .height(
                                                when (screenType) {
                                                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 117.dp
                                                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 175.5.dp
                                                },
                                            ).clip(
                                                shape =
                                                    RoundedCornerShape(
                                                        when (screenType) {
                                                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 16.dp
                                                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 24.dp
                                                        },
                                                    ),
                                            ).shimmerEffect(),
                                )
                                // The gap below the thumbnail does not scale by 1.5 like the other
                                // sizes. In expanded mode it is 11dp rather than 9.75dp.
                                Spacer(
                                    modifier = Modifier.height(
                                        when (screenType) {
                                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 6.5.dp
                                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 11.dp
                                        },
                                    ),
                                )
                                // The caption bar is 24dp regular and 32dp expanded, a ratio of
                                // 4/3 instead of 1.5. Its corner radius of 8dp or 12dp is a third
                                // of the bar height in both modes.
                                Box(
                                    modifier =
                                        Modifier
                                            .fillMaxWidth()
                                            .height(
                                                when (screenType) {
                                                    ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 24.dp
                                                    ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 32.dp
                                                },
                                            ).clip(
                                                shape =
                                                    RoundedCornerShape(
                                                        when (screenType) {
                                                            ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> 8.dp
                                                            ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> 12.dp
                                                        },
                                                    ),
                                            ).shimmerEffect(),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
