/*
 * Renders the "my" tab as three menu tiles (history, liked, download): a row for landscape screen
 * types, a column for portrait ones, scaled to fit the space left after system insets. menuName,
 * menuResource and menuNavigator turn a tile index 0..2 into its label string, its normal or
 * pressed drawable, and its click action with logging and routing. MyScreen reads a force_home
 * flag from the current back-stack entry's SavedStateHandle. While that flag is set it draws no
 * tiles, scrolls the pager to page 0 and then removes the flag. Padding, tile sizes and font sizes
 * come from the screen type, the safe-drawing insets and fixed reference sizes, and Crashlytics
 * logs when the composable enters and leaves composition.
 */
package kr.co.sysavan.bbsworld.presentation.ui.my

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import kotlin.math.min
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.ui.common.getDrawableResId
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

/**
 * Number of tiles; items(MY_MENU) produces indices 0, 1 and 2, which match the explicit branches
 * in the three mapping functions below. Any larger index would fall into their else branches
 * (download label and route), while menuResource would build a drawable name ending in index + 1.
 */
private const val MY_MENU = 3

/**
 * Index 0 gives the history title and 1 the liked title; every other value, including negatives,
 * falls through to the download title.
 */
fun menuName(index: Int): Int = when (index) {
    0 -> R.string.historyboard_header_title
    1 -> R.string.likedboard_header_title
    else -> R.string.downloadboard_header_title
}

/**
 * Builds a drawable name from the orientation, the 1-based tile number and the pressed state, then
 * resolves it to a resource id through getDrawableResId. The returned Int is what the tile passes
 * to rememberAsyncImagePainter as its model.
 */
fun menuResource(
    screenType: ScreenType,
    context: Context,
    isPressed: Boolean,
    index: Int
): Int {
    // Only orientation affects the name; REGULAR and EXPAND of the same orientation share one
    // drawable set. Lowercasing with Locale.ROOT keeps "portrait" spelled with a plain i, which a
    // Turkish default locale would turn into a dotless one.
    val prefix = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE, ScreenType.EXPAND_LANDSCAPE -> "LANDSCAPE".lowercase(Locale.ROOT)
        ScreenType.REGULAR_PORTRAIT, ScreenType.EXPAND_PORTRAIT -> "PORTRAIT".lowercase(Locale.ROOT)
    }

    // Worked example: pressed, EXPAND_PORTRAIT, index 1 gives "my_btn_menu_portrait_2_enabled";
    // unpressed, REGULAR_LANDSCAPE, index 0 gives "my_btn_menu_landscape_1". Locale.ROOT also
    // keeps %d in ASCII digits on locales that format numbers with other digit sets.
    return if (isPressed) {
        val target = String.format(
            Locale.ROOT,
            "my_btn_menu_%s_%d_enabled",
            prefix,
            index + 1
        )
        getDrawableResId(context, target)
    } else {
        val target = String.format(
            Locale.ROOT,
            "my_btn_menu_%s_%d",
            prefix,
            index + 1
        )
        getDrawableResId(context, target)
    }
}

/**
 * Logs the click under a button name, then navigates. The log call comes first, so a click is
 * recorded even if navigation does not complete.
 */
fun menuNavigator(
    navController: NavController,
    index: Int
) {
    // Same index mapping as menuName: 0 is history, 1 is bookmark (the liked tile), and anything
    // else is download.
    val clickButtonName = when (index) {
        0 -> "home_history"
        1 -> "home_bookmark"
        else -> "home_download"
    }

    // 버튼 클릭 로깅
    WebLogger.clickBtn(clickButtonName)

    // Route keys follow the same 0/1/else split, so each tile's label, drawable and destination
    // stay paired by index.
    val routeKey =
        when (index) {
            0 -> "history"
            1 -> "liked"
            else -> "download"
        }

    Navigator.navigate(
        navController,
        routeKey
    )
}

/**
 * The pager state is only used to jump back to page 0 when the force_home flag is present. The nav
 * controller supplies both that flag and the navigation target for tile clicks.
 */
@Composable
fun MyScreen(
    pagerState: PagerState,
    navController: NavController
) {
    // Used for both drawable lookup in menuResource and getString for each tile label.
    val context = LocalContext.current

    // SavedStateHandle 의 force_home 플래그 확인
    val currentBackStackEntry = navController.currentBackStackEntry
    // With no current back-stack entry, or no flag stored, the safe calls yield null; the == true
    // comparison then gives false, so only an explicit true triggers the jump home.
    val savedStateHandle = currentBackStackEntry?.savedStateHandle
    val shouldNavigateToHome =
        savedStateHandle
            ?.get<Boolean>("force_home") == true

    // 홈으로 이동 처리
    LaunchedEffect(shouldNavigateToHome) {
        // The effect restarts whenever the flag value changes. scrollToPage suspends, so the flag
        // is removed only after the scroll finishes. The removal looks up the back-stack entry
        // again at that moment rather than reusing the handle read during composition.
        if (shouldNavigateToHome) {
            pagerState.scrollToPage(0)
            // Removing the key consumes the flag, so a later composition reads false and shows the
            // tiles again instead of repeating the jump.
            navController.currentBackStackEntry
                ?.savedStateHandle
                ?.remove<Boolean>("force_home")
        }
    }

    // Only the screen type from the provider is used; its second lambda parameter is ignored.
    ScreenConfig.ScreenConfigProvider { screenType, _ ->

        BoxWithConstraints {

            // Converting the safe-drawing insets needs the layout direction, so that start and end
            // map to the correct physical sides in right-to-left layouts.
            val layoutDirection = LocalLayoutDirection.current
            val systemBarPadding = WindowInsets.safeDrawing.asPaddingValues()
            // The larger of the start and end insets becomes a shared floor for both horizontal
            // paddings, so a cutout on one side pushes both sides in equally.
            val maxSystemPadding = maxOf(
                systemBarPadding.calculateStartPadding(layoutDirection),
                systemBarPadding.calculateEndPadding(layoutDirection)
            )

            val baseStartPadding = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE -> 16.dp
                ScreenType.REGULAR_PORTRAIT -> 20.dp
                ScreenType.EXPAND_LANDSCAPE -> 46.dp
                ScreenType.EXPAND_PORTRAIT -> 80.dp
            }

            val baseEndPadding = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE -> 18.dp
                ScreenType.REGULAR_PORTRAIT -> 20.dp
                ScreenType.EXPAND_LANDSCAPE -> 32.dp
                ScreenType.EXPAND_PORTRAIT -> 80.dp
            }

            // Example: REGULAR_LANDSCAPE with a 48dp start inset and no end inset gives a
            // maxSystemPadding of 48dp, so start and end are both 48dp. With no insets they stay
            // at 16dp and 18dp.
            val startPadding = maxOf(maxSystemPadding, baseStartPadding)
            val endPadding = maxOf(maxSystemPadding, baseEndPadding)

            // Top and bottom paddings are fixed per type and, unlike start and end, are not raised
            // to cover system insets.
            val topPadding = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE -> 40.dp
                ScreenType.REGULAR_PORTRAIT -> 28.dp
                ScreenType.EXPAND_LANDSCAPE -> 134.dp
                ScreenType.EXPAND_PORTRAIT -> 50.dp
            }

            val bottomPadding = when (screenType) {
                ScreenType.REGULAR_LANDSCAPE -> 37.dp
                ScreenType.REGULAR_PORTRAIT -> 31.dp
                ScreenType.EXPAND_LANDSCAPE -> 128.dp
                ScreenType.EXPAND_PORTRAIT -> 56.dp
            }

            // Usable area after removing all four safe-drawing insets; the scale calculation uses
            // this, not the raw constraints.
            val totalWidth = maxWidth - systemBarPadding.calculateStartPadding(layoutDirection) - systemBarPadding.calculateEndPadding(layoutDirection)
            val totalHeight = maxHeight - systemBarPadding.calculateTopPadding() - systemBarPadding.calculateBottomPadding()

            // 가로 / 세로 스케일
            val targetWidthScale: Float
            // Each scale is the usable size divided by a per-type reference size; dividing Dp by
            // Dp gives a plain Float.
            val targetHeightScale: Float

            targetWidthScale = totalWidth / when (screenType) {
                ScreenType.REGULAR_LANDSCAPE -> 640.dp
                ScreenType.REGULAR_PORTRAIT -> 360.dp
                ScreenType.EXPAND_LANDSCAPE -> 1280.dp
                ScreenType.EXPAND_PORTRAIT -> 800.dp
            }

            // Example: REGULAR_PORTRAIT with 411dp by 800dp usable gives a width scale of 411/360
            // ≈ 1.14 and a height scale of 800/528 ≈ 1.52.
            targetHeightScale = totalHeight / when (screenType) {
                ScreenType.REGULAR_LANDSCAPE -> 304.dp
                ScreenType.REGULAR_PORTRAIT -> 528.dp
                ScreenType.EXPAND_LANDSCAPE -> 716.dp
                ScreenType.EXPAND_PORTRAIT -> 1106.dp
            }

            // The smaller axis ratio limits the scale, so tiles keep their proportions and fit
            // both directions; the floor of 1 means they never shrink below reference size.
            // Continuing the example, the scale is about 1.14; on a 320dp-wide screen, 320/360 ≈
            // 0.89 is raised to 1.
            val scale = maxOf(1f, min(targetWidthScale, targetHeightScale))

            // Padding is applied only on the limiting axis. When width limits (width scale below
            // height scale), start/end padding is used; otherwise, including equal scales,
            // top/bottom padding is used. In the example, 1.14 < 1.52, so 20dp start and end
            // padding apply (or the inset, if larger).
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (targetWidthScale < targetHeightScale)
                            Modifier.padding(
                                start = startPadding,
                                end = endPadding
                            )
                        else
                            Modifier.padding(
                                top = topPadding,
                                bottom = bottomPadding
                            )
                    ),
                contentAlignment = Alignment.Center
            ) {
                // While the flag is set the box stays empty, so no tiles show during the jump to
                // page 0.
                if (!shouldNavigateToHome) {
                    when (screenType) {
                        // Scrolling is disabled; the layout relies on the scaled sizes fitting the
                        // row. At scale 1, REGULAR_LANDSCAPE needs 3×188 + 2×20 = 604dp against
                        // its 640dp reference, and EXPAND_LANDSCAPE needs 3×376 + 2×30 = 1188dp
                        // against 1280dp.
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.EXPAND_LANDSCAPE -> {
                            LazyRow(
                                modifier = Modifier.wrapContentWidth().fillMaxHeight(),
                                verticalAlignment = Alignment.CenterVertically,
                                userScrollEnabled = false
                            ) {
                                // Each item remembers its own interaction source. The clickable
                                // writes press events into it, and collectIsPressedAsState reads
                                // them back, so this tile recomposes with the enabled drawable
                                // while it is held.
                                items(MY_MENU) { index ->
                                    val interactionSource = remember {
                                        MutableInteractionSource()
                                    }
                                    val pressed by interactionSource.collectIsPressedAsState()
                                    val nameResource = menuName(index)
                                    // Recomputed whenever the pressed state flips, swapping
                                    // between the two drawable names for this index.
                                    val assetResource = menuResource(screenType, context, pressed, index)

                                    // A spacer goes only before tiles 1 and 2, giving two gaps
                                    // between tiles and none at the edges.
                                    if (index > 0) {
                                        // Inside this branch screenType is always a landscape
                                        // type, so the else arms here and below are never taken;
                                        // they only make the when expressions exhaustive.
                                        val spacing = when (screenType) {
                                            ScreenType.REGULAR_LANDSCAPE -> 20.dp * scale
                                            ScreenType.EXPAND_LANDSCAPE -> 30.dp * scale
                                            else -> 0.dp
                                        }
                                        Spacer(
                                            modifier = Modifier.width(spacing)
                                                .fillMaxHeight()
                                        )
                                    }

                                    // Tile box sizes scale with the same factor as the gaps. At
                                    // scale 1.5, REGULAR_LANDSCAPE tiles become 282dp by about
                                    // 340dp with 30dp gaps.
                                    val sizeTarget = when (screenType) {
                                        ScreenType.REGULAR_LANDSCAPE -> 188.dp * scale
                                        ScreenType.EXPAND_LANDSCAPE -> 376.dp * scale
                                        else -> 0.dp
                                    }

                                    // Int times Float gives a Float that becomes sp, so the label
                                    // grows with the layout scale and still follows the user's
                                    // font-size setting.
                                    val textSize = when (screenType) {
                                        ScreenType.REGULAR_LANDSCAPE -> 19 * scale
                                        ScreenType.EXPAND_LANDSCAPE -> 30 * scale
                                        else -> 0f
                                    }

                                    val textPadding = when (screenType) {
                                        ScreenType.REGULAR_LANDSCAPE -> 18.dp * scale
                                        ScreenType.EXPAND_LANDSCAPE -> 28.dp * scale
                                        else -> 0.dp
                                    }

                                    val textPaddingTop = when (screenType) {
                                        ScreenType.REGULAR_LANDSCAPE -> 16.dp * scale
                                        ScreenType.EXPAND_LANDSCAPE -> 28.dp * scale
                                        else -> 0.dp
                                    }

                                    // TopStart alignment places the label at the tile's top-left
                                    // corner, inset by textPadding and textPaddingTop, over the
                                    // image.
                                    Box(
                                        modifier =
                                            Modifier
                                                .width(sizeTarget)
                                                .height(
                                                    when (screenType) {
                                                        ScreenType.REGULAR_LANDSCAPE -> 227.dp * scale
                                                        ScreenType.EXPAND_LANDSCAPE -> 454.dp * scale
                                                        else -> 0.dp
                                                    }
                                                ),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // FillBounds stretches the drawable to the scaled box,
                                        // ignoring its aspect ratio. The click handler sits on the
                                        // image and shares the item's interaction source; with
                                        // indication set to null there is no ripple, so the
                                        // drawable swap is the only press feedback.
                                        Image(
                                            painter =
                                                rememberAsyncImagePainter(
                                                    assetResource
                                                ),
                                            contentDescription = null,
                                            modifier =
                                                Modifier
                                                    .fillMaxSize()
                                                    .debounceClickable(
                                                        interactionSource = interactionSource,
                                                        indication = null
                                                    ) {
                                                        menuNavigator(
                                                            navController,
                                                            index
                                                        )
                                                    },
                                            contentScale = ContentScale.FillBounds
                                        )

                                        // Drawn after the image, so the label appears on top of
                                        // it. Color 0xFF111111 is an opaque near-black in ARGB.
                                        Text(
                                            text = context.getString(
                                                nameResource
                                            ),
                                            modifier =
                                                Modifier
                                                    .wrapContentSize()
                                                    .padding(
                                                        start = textPadding,
                                                        top = textPaddingTop
                                                    ),
                                            color = Color(0xFF111111),
                                            fontSize = textSize.sp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Start
                                        )
                                    }
                                }
                            }
                        }
                        // Portrait counterpart: tiles are stacked and centered vertically, with
                        // scrolling disabled. At scale 1, REGULAR_PORTRAIT needs 3×142 + 2×28 =
                        // 482dp of its 528dp reference height, and EXPAND_PORTRAIT needs 3×306 +
                        // 2×40 = 998dp of 1106dp.
                        ScreenType.REGULAR_PORTRAIT, ScreenType.EXPAND_PORTRAIT -> {
                            LazyColumn(
                                modifier = Modifier.wrapContentWidth().fillMaxHeight(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally,
                                userScrollEnabled = false
                            ) {
                                // Same per-item pattern as the row: a remembered interaction
                                // source drives the pressed drawable and the click target.
                                items(MY_MENU) { index ->
                                    val interactionSource = remember {
                                        MutableInteractionSource()
                                    }
                                    val pressed by interactionSource.collectIsPressedAsState()
                                    val nameResource = menuName(index)
                                    val assetResource = menuResource(screenType, context, pressed, index)

                                    // Vertical gaps appear only before the second and third tiles;
                                    // as in the row, the else arms exist only for exhaustiveness.
                                    if (index > 0) {
                                        val spacing = when (screenType) {
                                            ScreenType.REGULAR_PORTRAIT -> 28.dp * scale
                                            ScreenType.EXPAND_PORTRAIT -> 40.dp * scale
                                            else -> 0.dp
                                        }
                                        Spacer(
                                            modifier =
                                                Modifier
                                                    .fillMaxWidth()
                                                    .height(spacing)
                                        )
                                    }

                                    // Portrait tiles are wide and short. Widths of 298dp and 640dp
                                    // fit the 360dp and 800dp reference widths at scale 1.
                                    val sizeTarget = when (screenType) {
                                        ScreenType.REGULAR_PORTRAIT -> 298.dp * scale
                                        ScreenType.EXPAND_PORTRAIT -> 640.dp * scale
                                        else -> 0.dp
                                    }

                                    // Portrait labels start at 20 or 32 and are scaled the same
                                    // way as in landscape.
                                    val textSize = when (screenType) {
                                        ScreenType.REGULAR_PORTRAIT -> 20 * scale
                                        ScreenType.EXPAND_PORTRAIT -> 32 * scale
                                        else -> 0f
                                    }

                                    val textPadding = when (screenType) {
                                        ScreenType.REGULAR_PORTRAIT -> 18.dp * scale
                                        ScreenType.EXPAND_PORTRAIT -> 28.dp * scale
                                        else -> 0.dp
                                    }

                                    val textPaddingTop = when (screenType) {
                                        ScreenType.REGULAR_PORTRAIT -> 16.dp * scale
                                        ScreenType.EXPAND_PORTRAIT -> 24.dp * scale
                                        else -> 0.dp
                                    }

                                    // The height comes from the same screen-type split as the
                                    // width, so each tile keeps a fixed aspect ratio at any scale.
                                    Box(
                                        modifier =
                                            Modifier
                                                .width(sizeTarget)
                                                .height(
                                                    when (screenType) {
                                                        ScreenType.REGULAR_PORTRAIT -> 142.dp * scale
                                                        ScreenType.EXPAND_PORTRAIT -> 306.dp * scale
                                                        else -> 0.dp
                                                    }
                                                ),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // Identical behavior to the landscape image: stretched to
                                        // fill, clickable without a ripple, and sharing the item's
                                        // interaction source.
                                        Image(
                                            painter =
                                                rememberAsyncImagePainter(
                                                    assetResource
                                                ),
                                            contentDescription = null,
                                            modifier =
                                                Modifier
                                                    .fillMaxSize()
                                                    .debounceClickable(
                                                        interactionSource = interactionSource,
                                                        indication = null
                                                    ) {
                                                        menuNavigator(
                                                            navController,
                                                            index
                                                        )
                                                    },
                                            contentScale = ContentScale.FillBounds
                                        )

                                        // Label overlay for the portrait tile, padded from the
                                        // top-left corner by scaled amounts.
                                        Text(
                                            text = context.getString(
                                                nameResource
                                            ),
                                            modifier =
                                                Modifier
                                                    .wrapContentSize()
                                                    .padding(
                                                        start = textPadding,
                                                        top = textPaddingTop
                                                    ),
                                            color = Color(0xFF111111),
                                            fontSize = textSize.sp,
                                            fontWeight = FontWeight.Bold,
                                            textAlign = TextAlign.Start
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Keyed on Unit, so the entry log runs once when MyScreen enters composition, not on every
    // recomposition. onDispose logs the exit when the screen leaves composition.
    DisposableEffect(Unit) {
        FirebaseCrashlytics
            .getInstance()
            .log("Enter: MyScreen")

        onDispose {
            FirebaseCrashlytics
                .getInstance()
                .log("Exit: MyScreen")
        }
    }
}
