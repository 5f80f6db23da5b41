package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import kr.co.sysavan.bbsworld.domain.ActionType
import kr.co.sysavan.bbsworld.domain.ContentPermissionType
import kr.co.sysavan.bbsworld.domain.ContentType
import kr.co.sysavan.bbsworld.domain.DownloadCheckType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable

// Content card: thumbnail with badges, download/select/lock state, title row and like button.
// In compact mode most inner sizes are fixed and only some are multiplied by the scale.
@Composable
fun CommonContent(
    screenType: ScreenType,
    user: User,
    content: Content,
    isCompact: Boolean = false,
    useScale: Boolean = true,
    scale: Float = 1f,
    isDownloadable: Boolean = false,
    actionType: ActionType = ActionType.NONE,
    isChecked: Boolean = false,
    isDownloading: Boolean = false,
    progress: Float = 0f,
    index: Int = -1,
    onItemClick: (content: Content) -> Unit,
    onItemLikeClick: (content: Content) -> Unit,
    onExtra1: (index: Int) -> Unit = {},
    onExtra2: (index: Int) -> Unit = {},
    onExtra3: (index: Int) -> Unit = {},
    onExtra4: (index: Int) -> Unit = {},
    onExtra5: (index: Int) -> Unit = {},
) {
    // This is remembered without a key, so it belongs to this call position, not to a content. The
    // first layout uses Clip. When onTextLayout reports visual overflow, the flag flips and the
    // title is recomposed with Ellipsis.
    var isTitleOverflowing by remember { mutableStateOf(false) }
    // Compact cards share one size per width class. The EXPAND values are 1.5 times the REGULAR
    // ones: 208 x 1.5 = 312 and 117 x 1.5 = 175.5 for the thumbnail.
    val cardWidth = when (screenType) {
        ScreenType.REGULAR_PORTRAIT -> if (isCompact) 208.dp else 320.dp
        ScreenType.REGULAR_LANDSCAPE -> if (isCompact) 208.dp else 192.dp
        ScreenType.EXPAND_PORTRAIT -> if (isCompact) 312.dp else 352.dp
        ScreenType.EXPAND_LANDSCAPE -> if (isCompact) 312.dp else 389.3.dp
    }

    val cardHeight = when (screenType) {
        ScreenType.REGULAR_PORTRAIT -> if (isCompact) 145.dp else 218.dp
        ScreenType.REGULAR_LANDSCAPE -> if (isCompact) 145.dp else 136.dp
        ScreenType.EXPAND_PORTRAIT -> if (isCompact) 217.dp else 237.dp
        ScreenType.EXPAND_LANDSCAPE -> if (isCompact) 217.dp else 257.dp
    }

    // The outer size is always scaled, but in compact mode only the thumbnail height scales inside
    // it. Compact REGULAR_PORTRAIT at scale 1.5 gives a 312 x 217.5 card holding 175.5 + 4 + 24 =
    // 203.5 of content.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .width(cardWidth * if (useScale) scale else 1f)
            .height(cardHeight * if (useScale) scale else 1f)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            // Thumbnail height, spacer height and row height add up to the card height. For
            // non-compact REGULAR_PORTRAIT that is 180 + 6 + 32 = 218. Change the three tables
            // together with cardHeight.
            val thumbnailHeight = when (screenType) {
                ScreenType.REGULAR_PORTRAIT -> if (isCompact) 117.dp else 180.dp
                ScreenType.REGULAR_LANDSCAPE -> if (isCompact) 117.dp else 108.dp
                ScreenType.EXPAND_PORTRAIT -> if (isCompact) 175.5.dp else 198.dp
                ScreenType.EXPAND_LANDSCAPE -> if (isCompact) 175.5.dp else 219.dp
            }
            val thumbnailCorner = when (screenType) {
                ScreenType.REGULAR_PORTRAIT -> if (isCompact) 16.dp else 24.dp
                // REGULAR_LANDSCAPE uses 16 whether compact or not, which matches the compact
                // REGULAR_PORTRAIT value.
                ScreenType.REGULAR_LANDSCAPE -> 16.dp
                ScreenType.EXPAND_PORTRAIT,
                ScreenType.EXPAND_LANDSCAPE -> 24.dp
            }
            // 1. Thumbnail Box
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(thumbnailHeight * if (useScale) scale else 1f)
                    .clip(RoundedCornerShape(thumbnailCorner))
                    .background(
                        if (content.isOriginal) {
                            Color(0xFF2363FF)
                        } else {
                            Color(0xFFBBBBBB)
                        }
                    )
            ) {
                val context = LocalContext.current
                val imageRequest = ImageRequest.Builder(context)
                    .data(content.thumbnail)
                    .placeholder(R.drawable.common_content_loading)
                    .error(R.drawable.common_content_loading_fail)
                    .build()

                // For originals, the padding exposes the blue background as a frame around the
                // image. Non-original items get no padding, so the grey shows only where the image
                // leaves gaps.
                val thumbnailPadding = if (content.isOriginal) {
                    when (screenType) {
                        ScreenType.REGULAR_PORTRAIT -> if (isCompact) 3.dp else 5.dp
                        ScreenType.REGULAR_LANDSCAPE -> 3.dp
                        ScreenType.EXPAND_PORTRAIT,
                        ScreenType.EXPAND_LANDSCAPE -> 5.dp
                    }
                } else {
                    0.dp
                }
                // Each value is a few dp below thumbnailCorner, so the inner image corner sits
                // inside the rounded frame.
                val imageCorner = when (screenType) {
                    ScreenType.REGULAR_PORTRAIT -> if (isCompact) 14.dp else 21.dp
                    ScreenType.REGULAR_LANDSCAPE -> 14.dp
                    ScreenType.EXPAND_PORTRAIT,
                    ScreenType.EXPAND_LANDSCAPE -> 21.dp
                }
                val thumbnailInteractionSource = remember { MutableInteractionSource() }
                AsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(thumbnailPadding)
                        .clip(RoundedCornerShape(imageCorner))
                        .debounceClickable(
                            thumbnailInteractionSource,
                            null,
                            debounceTime = 500L,
                        ) {
                            // Taps on the thumbnail do nothing while this item is downloading.
                            if (!isDownloading) {
                                if (isDownloadable) {
                                    // The routing order is fixed. GAME always goes to onExtra5,
                                    // whatever its status or actionType. Other types go by status
                                    // only when actionType is NONE, and to onExtra4 otherwise. The
                                    // callbacks get content.id, not the index argument.
                                    if (content.type == "GAME") {
                                        onExtra5(content.id)
                                    } else if (actionType == ActionType.NONE) {
                                        when (content.status) {
                                            DownloadCheckType.NONE -> onExtra1(content.id)
                                            DownloadCheckType.SELECT -> onExtra2(content.id)
                                            DownloadCheckType.DOWNLOADED -> onExtra3(content.id)
                                        }
                                    } else {
                                        onExtra4(content.id)
                                    }
                                } else {
                                    // Non-downloadable items, locked ones included, always reach
                                    // onItemClick. The lock shown below is only an icon.
                                    onItemClick(content)
                                }
                            }
                        },
                    onSuccess = {},
                    onError = {},
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillBounds,
                )

                // 1-1. Video/Game Badge
                if (content.duration > 0.0 || content.type == "GAME") {
                    val badgeHeight = when (screenType) {
                        ScreenType.REGULAR_PORTRAIT -> if (isCompact) 24.dp else 36.dp
                        ScreenType.REGULAR_LANDSCAPE -> 24.dp
                        ScreenType.EXPAND_PORTRAIT,
                        ScreenType.EXPAND_LANDSCAPE -> 36.dp
                    }
                    val badgeOffset = when (screenType) {
                        ScreenType.REGULAR_PORTRAIT -> if (isCompact) 12.dp else 18.dp
                        ScreenType.REGULAR_LANDSCAPE -> 12.dp
                        ScreenType.EXPAND_PORTRAIT,
                        ScreenType.EXPAND_LANDSCAPE -> 18.dp
                    }
                    val badgeCorner = when (screenType) {
                        ScreenType.REGULAR_PORTRAIT -> if (isCompact) 8.dp else 12.dp
                        ScreenType.REGULAR_LANDSCAPE -> 8.dp
                        ScreenType.EXPAND_PORTRAIT,
                        ScreenType.EXPAND_LANDSCAPE -> 12.dp
                    }
                    // Negative y moves the badge up from the bottom edge. In compact mode x is
                    // scaled but y is not. REGULAR_PORTRAIT compact at scale 0.5 gives x = 6.dp
                    // and y = -12.dp.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(badgeHeight * if (useScale) scale else 1f)
                            .align(Alignment.BottomStart)
                            .offset(
                                x = badgeOffset * (if (useScale) scale else 1f),
                                y = -(if (isCompact) badgeOffset else badgeOffset * if (useScale) scale else 1f)
                            )
                            .background(
                                color = Color(0x800E0E0E),
                                shape = RoundedCornerShape(badgeCorner)
                            )
                    ) {
                        // The badge Box is entered for any positive duration or GAME, but it only
                        // gets content for VIDEO and GAME. Any other type gets just the dark
                        // background.
                        when {
                            content.type == "VIDEO" -> {
                                val timeFontSize = when (screenType) {
                                    // In these "if (isCompact) a else b * scale" tables the
                                    // multiplication binds only to the else branch, so compact
                                    // values ignore scale. Non-compact REGULAR_PORTRAIT at scale
                                    // 0.5 gives 8.sp; compact gives 12.sp at any scale.
                                    ScreenType.REGULAR_PORTRAIT -> if (isCompact) 12.sp else 16.sp * if (useScale) scale else 1f
                                    ScreenType.REGULAR_LANDSCAPE -> if (isCompact) 12.sp else 12.sp * if (useScale) scale else 1f
                                    ScreenType.EXPAND_PORTRAIT,
                                    ScreenType.EXPAND_LANDSCAPE -> if (isCompact) 16.sp else 16.sp * if (useScale) scale else 1f
                                }
                                val timePadding = when (screenType) {
                                    ScreenType.REGULAR_PORTRAIT,
                                    ScreenType.REGULAR_LANDSCAPE -> 8.dp

                                    ScreenType.EXPAND_PORTRAIT,
                                    ScreenType.EXPAND_LANDSCAPE -> 12.dp
                                }
                                Text(
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .padding(horizontal = timePadding * if (useScale) scale else 1f),
                                    text = convertTime(content.duration.toLong()),
                                    color = Color(0xFFFAFAFA),
                                    fontSize = timeFontSize,
                                    textAlign = TextAlign.Start,
                                )
                            }

                            content.type == "GAME" -> {
                                val gamePainter = rememberAsyncImagePainter(
                                    model = R.drawable.common_content_game,
                                )
                                val gameWidth = when (screenType) {
                                    // Inside the GAME branch the badge height is already set by
                                    // badgeHeight. These values size the icon within it, and are
                                    // also unscaled in compact mode.
                                    ScreenType.REGULAR_PORTRAIT -> if (isCompact) 44.dp else 66.dp * if (useScale) scale else 1f
                                    ScreenType.REGULAR_LANDSCAPE -> if (isCompact) 44.dp else 44.dp * if (useScale) scale else 1f
                                    ScreenType.EXPAND_PORTRAIT,
                                    ScreenType.EXPAND_LANDSCAPE -> if (isCompact) 66.dp else 66.dp * if (useScale) scale else 1f
                                }
                                val gameHeight = when (screenType) {
                                    ScreenType.REGULAR_PORTRAIT -> if (isCompact) 24.dp else 36.dp * if (useScale) scale else 1f
                                    ScreenType.REGULAR_LANDSCAPE -> if (isCompact) 24.dp else 24.dp * if (useScale) scale else 1f
                                    ScreenType.EXPAND_PORTRAIT,
                                    ScreenType.EXPAND_LANDSCAPE -> if (isCompact) 36.dp else 36.dp * if (useScale) scale else 1f
                                }
                                Image(
                                    modifier = Modifier
                                        .width(gameWidth)
                                        .height(gameHeight)
                                        .align(Alignment.Center),
                                    painter = gamePainter,
                                    contentDescription = null,
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                        }
                    }

                    // 1-2. Original Badge
                    if (content.isOriginal) {
                        // This is drawn only inside the video/game badge condition. An original
                        // item with zero duration and a non-GAME type gets the blue frame but no
                        // badge image. The image is stretched over the whole thumbnail.
                        val originalPainter = rememberAsyncImagePainter(
                            model = R.drawable.common_content_only,
                        )
                        Image(
                            modifier = Modifier.fillMaxSize(),
                            painter = originalPainter,
                            contentDescription = null,
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }

                // 3. DownloadIcon
                val isSelected = isDownloadable && content.status == DownloadCheckType.SELECT
                // This is set only when the item is downloadable and its status is SELECT.
                val selectBorderWidth = if (isSelected) {
                    when (screenType) {
                        ScreenType.REGULAR_PORTRAIT,
                        ScreenType.REGULAR_LANDSCAPE -> 2.dp

                        ScreenType.EXPAND_PORTRAIT,
                        ScreenType.EXPAND_LANDSCAPE -> 3.dp
                    }
                } else {
                    0.dp
                }
                val selectCorner = when (screenType) {
                    ScreenType.REGULAR_PORTRAIT,
                    ScreenType.REGULAR_LANDSCAPE -> 16.dp

                    ScreenType.EXPAND_PORTRAIT,
                    ScreenType.EXPAND_LANDSCAPE -> 24.dp
                }
                // This overlay comes after the image and badges, so it draws on top of them. It
                // has no click handler, so taps reach the thumbnail image beneath it. The dimming
                // applies while selected or downloading; the border is drawn only when selected,
                // with a width of 0 otherwise.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .border(
                            width = selectBorderWidth,
                            color = if (isSelected) Color.White else Color.Transparent,
                            shape = RoundedCornerShape(selectCorner)
                        )
                        .background(
                            if (isSelected || isDownloading) Color(0x660E0E0E) else Color.Transparent
                        ),
                ) {
                    val iconPadding = when (screenType) {
                        ScreenType.REGULAR_PORTRAIT -> 16.dp
                        ScreenType.REGULAR_LANDSCAPE -> 12.dp
                        ScreenType.EXPAND_PORTRAIT -> 16.dp
                        ScreenType.EXPAND_LANDSCAPE -> 18.dp
                    }
                    // Icon size depends on the compact flag, while iconPadding does not. Both are
                    // scaled by the scale factor.
                    val iconSize = when (screenType) {
                        ScreenType.REGULAR_PORTRAIT -> if (isCompact) 32.dp else 48.dp
                        ScreenType.REGULAR_LANDSCAPE -> 32.dp
                        ScreenType.EXPAND_PORTRAIT,
                        ScreenType.EXPAND_LANDSCAPE -> 48.dp
                    }
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(
                                top = iconPadding * (if (useScale) scale else 1f),
                                end = iconPadding * (if (useScale) scale else 1f)
                            )
                            .align(Alignment.TopEnd)
                    ) {
                        if (isDownloading) {
                            PieProgressIndicator(
                                progress,
                                Modifier.size(iconSize * if (useScale) scale else 1f),
                                Color.White,
                                Color(0xFF424242),
                                Color.White,
                                2.dp,
                            )
                        } else {
                            // Both ContentType.valueOf here and ContentPermissionType.valueOf in
                            // the else branch throw IllegalArgumentException for a string that is
                            // not an exact constant name. They only run while isDownloading is
                            // false.
                            if (isDownloadable) {
                                val downloadPainter = when (ContentType.valueOf(content.type)) {
                                    ContentType.GAME -> rememberAsyncImagePainter(
                                        model = R.drawable.common_btn_content_download_off,
                                    )

                                    else -> when (content.status) {
                                        DownloadCheckType.NONE -> rememberAsyncImagePainter(
                                            model = R.drawable.common_btn_content_select_default,
                                        )

                                        DownloadCheckType.SELECT -> rememberAsyncImagePainter(
                                            model = R.drawable.common_btn_content_select_on,
                                        )

                                        DownloadCheckType.DOWNLOADED -> rememberAsyncImagePainter(
                                            model = R.drawable.common_btn_content_download_done,
                                        )
                                    }
                                }
                                val downloadInteractionSource = remember { MutableInteractionSource() }
                                Image(
                                    modifier = Modifier
                                        .size(iconSize * if (useScale) scale else 1f)
                                        .align(Alignment.TopEnd)
                                        .debounceClickable(
                                            downloadInteractionSource,
                                            null,
                                            debounceTime = 500L,
                                        ) {
                                            // This mirrors the thumbnail click routing above, so
                                            // the two must stay in sync. The icon is replaced by
                                            // the progress pie while downloading, which is why no
                                            // isDownloading check is needed here.
                                            if (content.type == "GAME") {
                                                onExtra5(content.id)
                                            } else if (actionType == ActionType.NONE) {
                                                when (content.status) {
                                                    DownloadCheckType.NONE -> onExtra1(content.id)
                                                    DownloadCheckType.SELECT -> onExtra2(content.id)
                                                    DownloadCheckType.DOWNLOADED -> onExtra3(content.id)
                                                }
                                            } else {
                                                onExtra4(content.id)
                                            }
                                        },
                                    painter = downloadPainter,
                                    contentDescription = null,
                                )
                            } else {
                                // Subscriber-only content is locked for non-subscribers
                                if (ContentPermissionType.valueOf(content.accessScope) == ContentPermissionType.SUBSCRIBER &&
                                    user != User.SUBSCRIPTION_MEMBER
                                ) {
                                    val lockPainter = rememberAsyncImagePainter(
                                        model = R.drawable.common_content_lock,
                                    )
                                    Image(
                                        modifier = Modifier
                                            .size(iconSize * if (useScale) scale else 1f),
                                        painter = lockPainter,
                                        contentDescription = null,
                                        contentScale = ContentScale.FillBounds
                                    )
                                }
                            }
                        }
                    }
                }
            }

            val spacerHeight = when (screenType) {
                ScreenType.REGULAR_PORTRAIT -> if (isCompact) 4.dp else 6.dp * if (useScale) scale else 1f
                ScreenType.REGULAR_LANDSCAPE -> if (isCompact) 4.dp else 4.dp * if (useScale) scale else 1f
                ScreenType.EXPAND_PORTRAIT,
                ScreenType.EXPAND_LANDSCAPE -> if (isCompact) 8.dp else 6.dp * if (useScale) scale else 1f
            }
            Spacer(modifier = Modifier.height(spacerHeight))

            val rowHeight = when (screenType) {
                ScreenType.REGULAR_PORTRAIT -> if (isCompact) 24.dp else 32.dp * if (useScale) scale else 1f
                ScreenType.REGULAR_LANDSCAPE -> if (isCompact) 24.dp else 24.dp * if (useScale) scale else 1f
                ScreenType.EXPAND_PORTRAIT,
                ScreenType.EXPAND_LANDSCAPE -> if (isCompact) 32.dp else 32.dp * if (useScale) scale else 1f
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(rowHeight)
            ) {

                // With an empty title, the icon and text are skipped, but the row and trailing
                // spacer keep the fixed row height.
                if (content.title.isNotEmpty()) {
                    // 2-1. New Icon
                    if (content.sticker.uppercase() == "NEW") {
                        // The sticker is matched case-insensitively, so "new" and "New" also show
                        // the icon.
                        val newPainter = rememberAsyncImagePainter(
                            model = R.drawable.common_content_new,
                        )
                        Image(
                            modifier = Modifier
                                .size(rowHeight),
                            painter = newPainter,
                            contentDescription = null,
                            contentScale = ContentScale.FillBounds
                        )
                    }

                    val titleGap = when (screenType) {
                        ScreenType.REGULAR_PORTRAIT -> if (isCompact) 2.dp else 6.dp * if (useScale) scale else 1f
                        ScreenType.REGULAR_LANDSCAPE -> if (isCompact) 2.dp else 4.dp * if (useScale) scale else 1f
                        ScreenType.EXPAND_PORTRAIT,
                        ScreenType.EXPAND_LANDSCAPE -> if (isCompact) 2.dp else 6.dp * if (useScale) scale else 1f
                    }
                    Spacer(modifier = Modifier.width(titleGap))

                    // 2-2. Title Text
                    Box(
                        contentAlignment = Alignment.CenterStart,
                        modifier = Modifier.weight(1f)
                    ) {
                        val titleFontSize = when (screenType) {
                            ScreenType.REGULAR_PORTRAIT -> if (isCompact) 16.sp else 20.sp * if (useScale) scale else 1f
                            ScreenType.REGULAR_LANDSCAPE -> if (isCompact) 16.sp else 16.sp * if (useScale) scale else 1f
                            ScreenType.EXPAND_PORTRAIT,
                            ScreenType.EXPAND_LANDSCAPE -> if (isCompact) 24.sp else 24.sp * if (useScale) scale else 1f
                        }
                        Text(
                            text = content.title,
                            color = Color.White,
                            overflow = if (isTitleOverflowing) TextOverflow.Ellipsis else TextOverflow.Clip,
                            maxLines = 1,
                            fontSize = titleFontSize,
                            onTextLayout = { textLayoutResult ->
                                isTitleOverflowing = textLayoutResult.hasVisualOverflow
                            },
                        )
                    }
                }

                // This keeps the right end of the title row free for the like button, which is
                // drawn in the outer Box at BottomEnd. likeWidth equals rowHeight for every screen
                // type and compact flag, so the two tables must change together.
                Spacer(
                    modifier = Modifier
                        .width(rowHeight)
                        .fillMaxHeight()
                )
            }
        }

        // The like button is taller than the title row, so its upper part overlaps the thumbnail's
        // bottom-right corner. For non-compact EXPAND, a 64 button sits over a 32 row plus a 6
        // spacer.
        val likeHeight = when (screenType) {
            ScreenType.REGULAR_PORTRAIT -> if (isCompact) 48.dp else 64.dp
            ScreenType.REGULAR_LANDSCAPE -> 48.dp
            ScreenType.EXPAND_PORTRAIT,
            ScreenType.EXPAND_LANDSCAPE -> 64.dp
        }
        val likeWidth = when (screenType) {
            ScreenType.REGULAR_PORTRAIT -> if (isCompact) 24.dp else 32.dp * if (useScale) scale else 1f
            ScreenType.REGULAR_LANDSCAPE -> if (isCompact) 24.dp else 24.dp * if (useScale) scale else 1f
            ScreenType.EXPAND_PORTRAIT,
            ScreenType.EXPAND_LANDSCAPE -> if (isCompact) 32.dp else 32.dp * if (useScale) scale else 1f
        }
        val likeBottomPadding = when (screenType) {
            ScreenType.REGULAR_PORTRAIT,
            ScreenType.REGULAR_LANDSCAPE -> 1.dp

            ScreenType.EXPAND_PORTRAIT,
            ScreenType.EXPAND_LANDSCAPE -> 1.5.dp
        }
        val likeInteractionSource = remember { MutableInteractionSource() }
        SwitchLottieAnimation(
            content.like,
            "content_btn_heart_press.json",
            "content_btn_heart.json",
            Modifier
                .width(likeWidth)
                .height(likeHeight * if (useScale) scale else 1f)
                .align(Alignment.BottomEnd)
                .padding(bottom = likeBottomPadding * if (useScale) scale else 1f)
                .debounceClickable(
                    likeInteractionSource,
                    null,
                    debounceTime = 200L,
                ) {
                    onItemLikeClick(content)
                },
        )
    }
}
