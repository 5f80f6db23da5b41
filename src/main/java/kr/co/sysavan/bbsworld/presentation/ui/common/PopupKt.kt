/*
 * Shows server-provided popups as a modal overlay with a swipeable, self-advancing pager whose
 * card size follows ScreenType. Popup owns the pager state and a remembered set of exposed ids:
 * each page change logs the id and adds it to the set, and the set is flushed to onExposed only
 * when Popup leaves the composition. PopupItem renders one page and turns a tap into a click log,
 * a dismissal and then navigation. The close button and image taps only call onDismiss, so the
 * caller must remove Popup from the composition for the exposure flush to happen.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.model.remote.popup.Popup
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ui.common.pager.HorizontalPagerIndicator
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

/**
 * Dimmed full-screen popup that shows the popup images in an auto-advancing pager,
 * with a close button and a page indicator. The ids of all exposed popups are
 * passed to [onExposed] when the popup leaves the composition.
 */
@Composable
fun Popup(
    type: ScreenType,
    navController: NavController,
    popupList: List<Popup>,
    modifier: Modifier = Modifier,

    onExposed: (Int) -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // A plain remembered set, not snapshot state, so adding ids never triggers recomposition.
    // Duplicates collapse: visiting pages 0, 1, 0 leaves two ids, and onExposed later runs twice.
    val exposedPopupSet = remember { mutableSetOf<Int>() }
    // The page count is read through a lambda, so it follows popupList.size. An empty list gives
    // zero pages.
    val pagerState = rememberPagerState(pageCount = { popupList.size })

    // Whenever the pager settles on a page, move to the next one (wrapping around) after 5 seconds.
    LaunchedEffect(pagerState) {
        // Local to the effect, so at most one pending advance exists. Its child coroutine is
        // cancelled together with the LaunchedEffect.
        var advanceJob: Job? = null
        snapshotFlow { pagerState.currentPageOffsetFraction }
            .collect {
                // A nonzero fraction means a drag or scroll animation is in progress, so the
                // countdown is not restarted. Cancel-then-launch means a manual swipe that settles
                // restarts the full 5 seconds.
                if (pagerState.currentPageOffsetFraction == 0f) {
                    advanceJob?.cancel()
                    advanceJob = launch {
                        delay(5_000L)
                        // With 3 pages, page 0 goes to 1, 1 goes to 2, and 2 wraps to 0. With a
                        // single page the target is page 0 itself.
                        pagerState.animateScrollToPage(if (pagerState.currentPage < pagerState.pageCount - 1) pagerState.currentPage + 1 else 0)
                    }
                }
            }
    }

    // The Unit key registers this once, so onDispose uses the onExposed and set captured at the
    // first composition. Ids exposed before disposal are reported, each exactly once.
    DisposableEffect(Unit) {
        onDispose {
            exposedPopupSet.forEach {
                onExposed(it)
            }
        }
    }

    // The dimmed scrim is a click target with an empty action, so taps outside the card do nothing
    // and never dismiss. With indication null there is no ripple.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0x80000000))
            .debounceClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                debounceTime = 500L,
                onClick = {},
            ),
        contentAlignment = Alignment.Center
    ) {
        // With an empty list only the scrim shows. There is no close button, no pager and no
        // exposure logging, so dismissal must come from outside.
        if (popupList.isNotEmpty()) {
            // Regular cards are 276x306 dp and expanded ones 414x459 dp, exactly 1.5 times larger.
            // The image area takes 286 or 429 dp, and the remaining 20 or 30 dp equals the
            // indicator's top padding plus dot height (12+8, 18+12).
            Column(
                modifier = Modifier
                    .width(
                        when (type) {
                            // Because `when` is used as an expression, it must cover every
                            // ScreenType. A new screen type therefore forces an update to each of
                            // these size choices.
                            ScreenType.REGULAR_LANDSCAPE,
                            ScreenType.REGULAR_PORTRAIT -> 276.dp

                            ScreenType.EXPAND_LANDSCAPE,
                            ScreenType.EXPAND_PORTRAIT -> 414.dp
                        }
                    )
                    .height(
                        when (type) {
                            ScreenType.REGULAR_LANDSCAPE,
                            ScreenType.REGULAR_PORTRAIT -> 306.dp

                            ScreenType.EXPAND_LANDSCAPE,
                            ScreenType.EXPAND_PORTRAIT -> 459.dp
                        }
                    )
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            when (type) {
                                ScreenType.REGULAR_LANDSCAPE,
                                ScreenType.REGULAR_PORTRAIT -> 286.dp

                                ScreenType.EXPAND_LANDSCAPE,
                                ScreenType.EXPAND_PORTRAIT -> 429.dp
                            }
                        )
                        .clip(
                            RoundedCornerShape(
                                when (type) {
                                    ScreenType.REGULAR_LANDSCAPE,
                                    ScreenType.REGULAR_PORTRAIT -> 16.dp

                                    ScreenType.EXPAND_LANDSCAPE,
                                    ScreenType.EXPAND_PORTRAIT -> 24.dp
                                }
                            )
                        )
                ) {
                    // The pager is placed before the close button in the Box. The button therefore
                    // draws on top and receives taps over the image's top-end corner.
                    HorizontalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize()
                    ) { page ->
                        PopupItem(
                            navController = navController,
                            popup = popupList[page],
                            onDismiss = onDismiss
                        )
                    }

                    // The close box is 40 dp with 8 dp of top and end padding applied after
                    // sizing, leaving exactly 32 dp for the icon. Expanded layouts use 60 minus
                    // 12, which leaves 48 dp.
                    Box(
                        modifier = Modifier
                            .size(
                                when (type) {
                                    ScreenType.REGULAR_LANDSCAPE,
                                    ScreenType.REGULAR_PORTRAIT -> 40.dp

                                    ScreenType.EXPAND_LANDSCAPE,
                                    ScreenType.EXPAND_PORTRAIT -> 60.dp
                                }
                            )
                            .padding(
                                top = when (type) {
                                    ScreenType.REGULAR_LANDSCAPE,
                                    ScreenType.REGULAR_PORTRAIT -> 8.dp

                                    ScreenType.EXPAND_LANDSCAPE,
                                    ScreenType.EXPAND_PORTRAIT -> 12.dp
                                },
                                end = when (type) {
                                    ScreenType.REGULAR_LANDSCAPE,
                                    ScreenType.REGULAR_PORTRAIT -> 8.dp

                                    ScreenType.EXPAND_LANDSCAPE,
                                    ScreenType.EXPAND_PORTRAIT -> 12.dp
                                }
                            )
                            .align(Alignment.TopEnd)
                    ) {
                        // Coil loads the local close-button drawable through the same painter API
                        // used for the remote images.
                        val btnCloseImg = rememberAsyncImagePainter(R.drawable.common_popup_btn_close)
                        val closeSource = remember { MutableInteractionSource() }
                        Image(
                            painter = btnCloseImg,
                            contentDescription = null,
                            modifier = Modifier
                                .size(
                                    when (type) {
                                        ScreenType.REGULAR_LANDSCAPE,
                                        ScreenType.REGULAR_PORTRAIT -> 32.dp

                                        ScreenType.EXPAND_LANDSCAPE,
                                        ScreenType.EXPAND_PORTRAIT -> 48.dp
                                    }
                                )
                                .debounceClickable(
                                    interactionSource = closeSource,
                                    indication = null,
                                    debounceTime = 500L,
                                    onClick = { onDismiss() }
                                ),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }

                // Sits below the clipped image box inside the Column. Its dot size and spacing
                // scale by 1.5 with the card.
                HorizontalPagerIndicator(
                    pagerState = pagerState,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(
                            top = when (type) {
                                ScreenType.REGULAR_LANDSCAPE,
                                ScreenType.REGULAR_PORTRAIT -> 12.dp

                                ScreenType.EXPAND_LANDSCAPE,
                                ScreenType.EXPAND_PORTRAIT -> 18.dp
                            }
                        )
                        .align(Alignment.CenterHorizontally),
                    activeColor = Color(0xFFFAFAFA),
                    indicatorColor = Color(0x4CFAFAFA),
                    indicatorWidth = when (type) {
                        ScreenType.REGULAR_LANDSCAPE,
                        ScreenType.REGULAR_PORTRAIT -> 8.dp

                        ScreenType.EXPAND_LANDSCAPE,
                        ScreenType.EXPAND_PORTRAIT -> 12.dp
                    },
                    indicatorHeight = when (type) {
                        ScreenType.REGULAR_LANDSCAPE,
                        ScreenType.REGULAR_PORTRAIT -> 8.dp

                        ScreenType.EXPAND_LANDSCAPE,
                        ScreenType.EXPAND_PORTRAIT -> 12.dp
                    },
                    spacing = when (type) {
                        ScreenType.REGULAR_LANDSCAPE,
                        ScreenType.REGULAR_PORTRAIT -> 12.dp

                        ScreenType.EXPAND_LANDSCAPE,
                        ScreenType.EXPAND_PORTRAIT -> 18.dp
                    }
                )

                // The callback's page index is used directly into popupList. Every time it runs,
                // the id is logged again, while the set keeps a single entry per id for the later
                // onExposed flush.
                pagerState.OnChangePage { page ->
                    val id = popupList[page].id
                    WebLogger.exposedPopup(id)

                    exposedPopupSet.add(id)
                }
            }
        }
    }
}

/**
 * Renders one pager page as a full-size, crop-scaled image. A placeholder shows while the remote
 * image loads. A tap logs the click, dismisses the popup, and then follows a non-empty link.
 */
@Composable
fun PopupItem(
    navController: NavController,
    popup: Popup,
    onDismiss: () -> Unit
) {
    // Captured during composition because the click lambda runs outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The request is built with the popup's image as data. Until it loads, the popup_loading
        // placeholder is shown, cropped like the final image.
        val image = rememberAsyncImagePainter(
            model = ImageRequest.Builder(LocalContext.current)
                .data(popup.image)
                .placeholder(R.drawable.popup_loading)
                .build()
        )

        // No debounceTime is passed here, so image taps use debounceClickable's default rather
        // than the 500 ms used by the scrim and close button.
        val source = remember { MutableInteractionSource() }
        Image(
            painter = image,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .debounceClickable(
                    interactionSource = source,
                    indication = null,
                    onClick = {
                        WebLogger.clickPopup(popup.id)
                        onDismiss()

                        val link = popup.link
                        if (link.isNotEmpty()) {
                            // A non-empty link is first tried as an in-app deep link. The
                            // onLaunchCustomLink callback instead opens it with ACTION_VIEW. An empty link
                            // only dismisses the popup.
                            Navigator.navigate(
                                navController = navController,
                                link = link,
                                onLaunchCustomLink = {
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                                    try {
                                        // onDismiss has already run before this point. If no
                                        // activity can handle the URI, the exception is caught and
                                        // ignored, so the popup closes and nothing opens.
                                        context.startActivity(intent)
                                    } catch (e: ActivityNotFoundException) {
                                    }
                                }
                            )
                        }
                    }
                ),
            contentScale = ContentScale.Crop
        )
    }
}
