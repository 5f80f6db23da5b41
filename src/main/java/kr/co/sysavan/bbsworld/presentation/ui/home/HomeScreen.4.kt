package kr.co.sysavan.bbsworld.presentation.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import java.util.Locale
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ui.common.CommonLottieAnimation
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

// Top app bar of the home screen: the logo, the membership animation and the parents
// button, laid out for portrait and landscape.
@Composable
fun HomeContainerTopAppBar(
    navController: NavController,
    screenType: ScreenType,
    pagerState: PagerState,
    height: Dp,
    horizontalPadding: Dp,
) {
    // The context is captured here because the click lambdas run outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current

    val focusManager = LocalFocusManager.current
    // The Column has a fixed height, so the portrait rows must fit inside it: 56 + 56 = 112dp for
    // REGULAR_PORTRAIT and 84 + 90 = 174dp for EXPAND_PORTRAIT. Landscape uses one row sized by
    // its content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Portrait stacks two bars: logo and buttons, then the menu strip. Landscape puts the menu
        // at the start and the buttons at the end of a single row.
        when (screenType) {
            ScreenType.REGULAR_PORTRAIT, ScreenType.EXPAND_PORTRAIT -> {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = if (screenType == ScreenType.REGULAR_PORTRAIT) 56.dp else 84.dp)
                        .debounceClickable(
                            remember { MutableInteractionSource() },
                            null,
                            false,
                            interval = 500
                        ) {
                            focusManager.clearFocus()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(horizontal = horizontalPadding),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // FillBounds stretches the logo to exactly 200x40dp or 278x60dp, a 5:1
                            // or about 4.6:1 box. A source image with a different ratio is
                            // distorted rather than letterboxed.
                            Image(
                                painter = rememberAsyncImagePainter(model = R.drawable.homecontainer_logo),
                                contentDescription = "Home",
                                modifier = Modifier.size(
                                    width = if (screenType == ScreenType.REGULAR_PORTRAIT) 200.dp else 278.dp,
                                    height = if (screenType == ScreenType.REGULAR_PORTRAIT) 40.dp else 60.dp,
                                ),
                                contentScale = ContentScale.FillBounds,
                            )

                            Row(
                                modifier = Modifier.wrapContentSize(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                val interactionSourceParents =
                                    remember { MutableInteractionSource() }
                                // The press state is read from the same source that is passed to
                                // the parents button's debounceClickable. While the button is
                                // held, the image swaps to the _enabled drawable. If the button
                                // used a different source, the swap would never happen.
                                val isPressedParents by interactionSourceParents.collectIsPressedAsState()

                                val interactionSourceMembership =
                                    remember { MutableInteractionSource() }
                                // Portrait always uses the small, non-localized membership
                                // animation. Landscape picks a per-language asset.
                                CommonLottieAnimation(
                                    lottiePath = "home_btn_membership_small.json",
                                    modifier = Modifier
                                        .size(
                                            if (screenType == ScreenType.REGULAR_PORTRAIT) 40.dp else 60.dp,
                                        )
                                        .debounceClickable(
                                            interactionSourceMembership,
                                            interval = 0
                                        ) {
                                            Navigator.navigate(
                                                navController,
                                                "membership"
                                            )
                                        }
                                )

                                Spacer(
                                    modifier = Modifier.width(
                                        width = if (screenType == ScreenType.REGULAR_PORTRAIT) 8.dp else 18.dp
                                    )
                                )

                                Image(
                                    painter = rememberAsyncImagePainter(model = if (isPressedParents) R.drawable.homecontainer_btn_parents_enabled else R.drawable.homecontainer_btn_parents),
                                    contentDescription = "image description",
                                    modifier = Modifier
                                        .size(
                                            if (screenType == ScreenType.REGULAR_PORTRAIT) 40.dp else 60.dp,
                                        )
                                        .debounceClickable(
                                            interactionSource = interactionSourceParents,
                                            interval = 0L
                                        ) {
                                            // Portrait opens the parents gate through
                                            // openParentsGate. Landscape calls
                                            // openParentsGateLandscape instead.
                                            openParentsGate(context, navController)
                                        },
                                    contentScale = ContentScale.FillBounds,
                                )
                            }
                        }
                    }
                }
                // The menu and its bottom line share this Box. The line is aligned to the bottom
                // edge, so it overlays the strip instead of adding height.
                Box(
                    modifier = Modifier
                        .background(Color(0xFF598EF5))
                        .fillMaxWidth()
                        .height(if (screenType == ScreenType.REGULAR_PORTRAIT) 56.dp else 90.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The center alignment can only be applied here because the call sits inside a
                    // Box scope.
                    HomeContainerTopMenu(
                        pagerState,
                        screenType,
                        Modifier.align(Alignment.Center)
                    )
                    // The line is declared after the menu, so it is drawn on top of it.
                    HomeContainerTopMenuBottomLine(
                        height = if (screenType == ScreenType.REGULAR_PORTRAIT) 2.dp else 3.dp,
                        modifier = Modifier.align(Alignment.BottomCenter)
                    )
                }
            }

            ScreenType.REGULAR_LANDSCAPE, ScreenType.EXPAND_LANDSCAPE -> {
                // This Box lets the bottom line be laid over the lower edge of the row rather than
                // placed below it.
                Box(
                    modifier = Modifier.wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .debounceClickable(
                                remember { MutableInteractionSource() },
                                null,
                                false,
                                interval = 500
                            ) {
                                focusManager.clearFocus()
                            },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(start = horizontalPadding),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            HomeContainerTopMenu(pagerState, screenType)
                        }
                        Box(
                            modifier = Modifier.padding(end = horizontalPadding),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            Row(
                                modifier = Modifier.wrapContentSize(),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // These sources are remembered in this branch only. Switching
                                // between portrait and landscape creates new ones, so a press in
                                // progress is not carried over.
                                val interactionSourceParents =
                                    remember { MutableInteractionSource() }
                                val isPressedParents by interactionSourceParents.collectIsPressedAsState()
                                val interactionSourceMembership =
                                    remember { MutableInteractionSource() }
                                /**
                                 * 	•	Spanish (es)
                                 * 	•	Japanese (ja)
                                 * 	•	Korean (ko)
                                 * 	•	Portuguese (pt)
                                 * 	•	Chinese (zh)
                                 */
                                val validLanguages = setOf("es", "ja", "ko", "pt", "zh")
                                // Only the language part of the default locale is used. For
                                // example, "pt-BR" gives "pt", which loads
                                // home_btn_membership_pt.json. Any code outside validLanguages,
                                // such as "fr", falls back to the "en" asset. The value is read
                                // again on every recomposition.
                                val languageCode = Locale.getDefault().language

                                val targetLottieName = if (languageCode in validLanguages) {
                                    "home_btn_membership_${languageCode}.json"
                                } else {
                                    "home_btn_membership_en.json"
                                }
                                // The landscape membership button is wide (169x40 or 254x60dp) to
                                // fit the localized artwork. The portrait button is square.
                                CommonLottieAnimation(
                                    lottiePath = targetLottieName,
                                    modifier = Modifier
                                        .size(
                                            width = if (screenType == ScreenType.REGULAR_LANDSCAPE) 169.dp else 254.dp,
                                            height = if (screenType == ScreenType.REGULAR_LANDSCAPE) 40.dp else 60.dp,
                                        )
                                        .debounceClickable(
                                            interactionSourceMembership,
                                            interval = 0
                                        ) {
                                            // Only the landscape membership button logs a click.
                                            // The log call runs before navigation.
                                            WebLogger.clickBtn("home_pinkfong")
                                            Navigator.navigate(
                                                navController,
                                                "membership"
                                            )
                                        }
                                )
                                Spacer(
                                    modifier = Modifier
                                        .width(if (screenType == ScreenType.REGULAR_LANDSCAPE) 12.dp else 18.dp)
                                        .fillMaxHeight()
                                )
                                Image(
                                    painter = rememberAsyncImagePainter(model = if (isPressedParents) R.drawable.homecontainer_btn_parents_enabled else R.drawable.homecontainer_btn_parents),
                                    contentDescription = "image description",
                                    modifier = Modifier
                                        .size(
                                            if (screenType == ScreenType.REGULAR_LANDSCAPE) 40.dp else 60.dp,
                                        )
                                        .debounceClickable(
                                            interactionSource = interactionSourceParents,
                                            interval = 0L
                                        ) {
                                            openParentsGateLandscape(context, navController)
                                        },
                                    contentScale = ContentScale.FillBounds,
                                )
                            }
                        }
                    }
                    // The line is declared after the Row, so it draws over the row's bottom. Its
                    // thickness is 2dp for REGULAR and 3dp for EXPAND, matching portrait.
                    HomeContainerTopMenuBottomLine(
                        height = if (screenType == ScreenType.REGULAR_LANDSCAPE) 2.dp else 3.dp,
                        modifier = Modifier.align(Alignment.BottomCenter)
                    )
                }
            }
        }
    }
}
