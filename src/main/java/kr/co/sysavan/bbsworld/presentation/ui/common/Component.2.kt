package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable

// Content group card: lays out the thumbnail, the like button and the title, and wires up their clicks.
@Composable
fun CommonContentGroup(
    screenType: ScreenType,
    scaled: Boolean = true,
    scale: Float = 1f,
    medium: Boolean = false,
    large: Boolean = false,
    navController: NavController,
    contentGroup: ContentGroup,
    onContentGroupClick: (Int) -> Unit,
    onLikeClick: (Int, Boolean) -> Unit = { _, _ -> }
) {
    val id = contentGroup.id
    val thumbnailSource = contentGroup.thumbnail.src
    val title = contentGroup.title
    val isLiked = contentGroup.like
    // Sizes below are multiplied by scale only when scaled is true; otherwise scale is ignored and
    // every size stays at its base value.
    val scaleFactor = if (scaled) scale else 1f

    // 카드 너비 계산
    val baseWidth = when {
        // The large check comes before medium, so a caller passing both flags gets the large
        // sizes.
        large -> when (screenType) {
            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 117.dp
            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 175.dp
        }
        medium -> when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> 152.dp
            ScreenType.REGULAR_PORTRAIT -> 100.dp
            ScreenType.EXPAND_LANDSCAPE -> 228.dp
            ScreenType.EXPAND_PORTRAIT -> 218.7.dp
        }
        else -> when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> 100.dp
            ScreenType.REGULAR_PORTRAIT -> 100.dp
            ScreenType.EXPAND_LANDSCAPE -> 156.dp
            ScreenType.EXPAND_PORTRAIT -> 156.dp
        }
    }

    // 카드 높이 계산
    val heightModifier = when {
        // These fixed heights take effect only when scaled is false; the scaled card always wraps
        // its content height.
        large -> Modifier.height(when (screenType) {
            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 145.dp
            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 216.dp
        })
        medium -> Modifier.height(when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> 191.dp
            ScreenType.REGULAR_PORTRAIT -> 136.dp
            ScreenType.EXPAND_LANDSCAPE -> 286.dp
            ScreenType.EXPAND_PORTRAIT -> 274.dp
        })
        else -> Modifier.wrapContentHeight()
    }

    // Only the width is scaled. For example, medium on REGULAR_LANDSCAPE with scale 0.5 gives a
    // card 76dp wide whose height follows its children.
    val cardModifier = if (!scaled) {
        // 원래 크기 유지
        Modifier
            .width(baseWidth)
            .then(heightModifier)
    } else {
        // 스케일 적용
        Modifier
            .width(baseWidth * scale)
            .wrapContentHeight()
    }

    Column(
        modifier = cardModifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When either the thumbnail source or the title is empty, the card draws nothing but keeps
        // its width, and its fixed height in the unscaled large or medium case, so it still takes
        // up its slot.
        if (thumbnailSource.isNotEmpty() && title.isNotEmpty()) {
            // The thumbnail area is a square as wide as the card, and the like button is drawn
            // over it rather than below it.
            Box(
                modifier = Modifier.size(baseWidth * scaleFactor)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .align(Alignment.TopCenter)
                ) {
                    // This is an exact, case-sensitive match. Any other type value, including an
                    // empty one, is played as a Lottie animation from the same source.
                    if (contentGroup.thumbnail.type == "IMAGE") {
                        val context = LocalContext.current
                        // The click handler is remembered against the callback, the group, the
                        // controller and the id, so a new group gets a new handler instead of one
                        // holding the previous values. Taps within 500ms are debounced.
                        val interactionSource = remember { MutableInteractionSource() }
                        AsyncImage(
                            model = ImageRequest.Builder(context)
                                .data(thumbnailSource)
                                .placeholder(R.drawable.common_contentgroup_loading)
                                .error(R.drawable.common_contentgroup_loading_fail)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .debounceClickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    duration = 500L,
                                    onClick = remember(onContentGroupClick, contentGroup, navController, id) {
                                        {
                                            imageThumbnailClick(
                                                onContentGroupClick,
                                                contentGroup,
                                                navController,
                                                id
                                            )
                                        }
                                    }
                                ),
                            onSuccess = { },
                            onError = { },
                            contentScale = ContentScale.FillBounds,
                        )
                    } else {
                        // This uses the same 500ms debounce and remember keys as the image branch,
                        // so both thumbnail kinds respond to taps the same way.
                        val interactionSource = remember { MutableInteractionSource() }
                        CommonLottieAnimation(
                            thumbnailSource,
                            modifier = Modifier
                                .fillMaxSize()
                                .debounceClickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    duration = 500L,
                                    onClick = remember(onContentGroupClick, contentGroup, navController, id) {
                                        {
                                            lottieThumbnailClick(
                                                onContentGroupClick,
                                                contentGroup,
                                                navController,
                                                id
                                            )
                                        }
                                    }
                                )
                        )
                    }
                }

                // The star keeps roughly the same ratio to the thumbnail in every size. For
                // example, medium on EXPAND_LANDSCAPE gives a 72dp star on a 228dp thumbnail.
                val starImgSize = when {
                    large -> when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 40.dp
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 60.dp
                    }
                    medium -> when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 48.dp
                        ScreenType.REGULAR_PORTRAIT -> 36.dp
                        ScreenType.EXPAND_LANDSCAPE -> 72.dp
                        ScreenType.EXPAND_PORTRAIT -> 72.dp
                    }
                    else -> when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 36.dp
                        ScreenType.REGULAR_PORTRAIT -> 36.dp
                        ScreenType.EXPAND_LANDSCAPE -> 54.dp
                        ScreenType.EXPAND_PORTRAIT -> 54.dp
                    }
                }

                // The star is declared after the thumbnail, so it sits on top at the bottom-right
                // corner and its taps do not reach the thumbnail. It uses the default debounce
                // duration rather than 500ms.
                val interactionSource = remember { MutableInteractionSource() }
                SwitchLottieAnimation(
                    isLiked,
                    "content_group_btn_star_press.json",
                    "content_group_btn_star.json",
                    Modifier
                        .size(starImgSize * scaleFactor)
                        .align(Alignment.BottomEnd)
                        .debounceClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = remember(onLikeClick, contentGroup) {
                                {
                                    likeButtonClick(
                                        onLikeClick,
                                        contentGroup
                                    )
                                }
                            }
                        )
                )
            }

            // 스페이서 높이 - scale 적용
            val spacerHeight = when {
                // Only large has its own spacing; medium falls through to the default values.
                large -> when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 8.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 12.dp
                }
                else -> when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 16.dp
                    ScreenType.REGULAR_PORTRAIT -> 16.dp
                    ScreenType.EXPAND_LANDSCAPE -> 24.dp
                    ScreenType.EXPAND_PORTRAIT -> 24.dp
                }
            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(spacerHeight * scaleFactor)
            )

            Box(
                modifier = Modifier.wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                // This starts as false, so a large or medium title first lays out without an
                // ellipsis. onTextLayout feeds each layout's overflow result back through
                // setTextClipped.
                val isClipped = remember { mutableStateOf(false) }
                val textFontSize = when {
                    large -> when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 17.sp
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 24.sp
                    }
                    medium -> when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 19.sp
                        ScreenType.REGULAR_PORTRAIT -> 17.sp
                        ScreenType.EXPAND_LANDSCAPE -> 28.sp
                        ScreenType.EXPAND_PORTRAIT -> 28.sp
                    }
                    else -> when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 17.sp
                        ScreenType.REGULAR_PORTRAIT -> 17.sp
                        ScreenType.EXPAND_LANDSCAPE -> 22.sp
                        ScreenType.EXPAND_PORTRAIT -> 22.sp
                    }
                }

                // The default size allows two lines and never ellipsizes. Large and medium allow
                // one line, and show an ellipsis only while isClipped holds true.
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = Color(0xFFFAFAFA),
                    fontSize = textFontSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = if (!large && !medium || !isClipped.value) TextOverflow.Visible else TextOverflow.Ellipsis,
                    maxLines = if (!large && !medium) 2 else 1,
                    onTextLayout = remember {
                        { result: TextLayoutResult ->
                            setTextClipped(
                                isClipped,
                                result.hasVisualOverflow
                            )
                        }
                    }
                )
            }
        }
    }
}
