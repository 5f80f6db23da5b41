package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import kotlin.comparisons.maxOf
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.model.remote.common.Header
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.util.Navigator

@Composable
fun ContentTopAppBar(
    screenType: ScreenType,
    navController: NavController,
    groupType: ContentGroupType = ContentGroupType.COMMON,
    header: Header = Header(),
    height: Dp,
    horizontalPadding: Dp,
    onLikeChange: (Boolean) -> Unit = {}
) {
    // These are lower bounds, not fixed values. Portrait keeps a minimum inset on each side;
    // landscape defers entirely to horizontalPadding.
    val paddingStart = when(screenType) {
        ScreenType.REGULAR_LANDSCAPE -> 0.dp
        ScreenType.REGULAR_PORTRAIT -> 8.dp
        ScreenType.EXPAND_LANDSCAPE -> 0.dp
        ScreenType.EXPAND_PORTRAIT -> 18.dp
    }

    val paddingEnd = when(screenType) {
        ScreenType.REGULAR_LANDSCAPE -> 0.dp
        ScreenType.REGULAR_PORTRAIT -> 20.dp
        ScreenType.EXPAND_LANDSCAPE -> 0.dp
        ScreenType.EXPAND_PORTRAIT -> 36.dp
    }

    Box(
        modifier = Modifier.fillMaxWidth().height(height),
        contentAlignment = Alignment.TopStart
    ) {
        // Each side uses whichever is larger, horizontalPadding or the screen-type minimum. For
        // example, horizontalPadding 12.dp on EXPAND_PORTRAIT gives start 18.dp and end 36.dp. In
        // landscape the minimum is 0, so horizontalPadding alone applies.
        Row (modifier = Modifier.fillMaxSize().padding(start = maxOf(horizontalPadding, paddingStart), top = 0.dp, end = maxOf(horizontalPadding, paddingEnd), bottom = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The same source is passed to debounceClickable below. That lets the press state seen
            // here swap the back button drawable while it is held.
            val interactionSource = remember { MutableInteractionSource() }
            val isPressed by interactionSource.collectIsPressedAsState()

            // The model changes with isPressed, so the painter reloads between the normal and the
            // enabled drawable on every press and release.
            val painter = rememberAsyncImagePainter(
                model = if (isPressed) R.drawable.content_btn_back_enabled else R.drawable.content_btn_back
            )

            // Expanded sizes are 1.5 times the regular ones here and in the icon, spacer and like
            // sizes below, for example 36.dp to 54.dp.
            val sizeBack = when(screenType) {
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 36.dp
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 54.dp
            }

            val onClick = {
                Navigator.popBackStack(navController)
            }

            // Taps go through debounceClickable with a 500 ms debounce time and no ripple
            // indication. The pressed drawable is the only visual feedback.
            Image(
                painter = painter,
                contentDescription = "image description",
                modifier = Modifier
                    .size(sizeBack)
                    .debounceClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        debounceTime = 500L,
                        onClick = onClick
                    ),
                contentScale = ContentScale.FillBounds
            )

            val widthSpacer1 = when(screenType) {
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 8.dp
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 12.dp
            }
            Spacer(modifier = Modifier.width(widthSpacer1).fillMaxHeight())

            // Only COMMON takes its icon from the header. Any other unlisted group falls back to
            // the recent icon.
            val icon = when(groupType) {
                ContentGroupType.COMMON -> header.icon
                ContentGroupType.HISTORIES ->  R.drawable.content_appbar_icon_recent
                ContentGroupType.LIKES -> R.drawable.content_appbar_icon_like
                ContentGroupType.DOWNLOAD -> R.drawable.content_appbar_icon_download
                else -> R.drawable.content_appbar_icon_recent
            }
            val painterIcon = rememberAsyncImagePainter(model = icon)

            val sizeIcon = when(screenType) {
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 56.dp
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 84.dp
            }
            Image(
                painter = painterIcon,
                contentDescription = "image description",
                modifier = Modifier.size(sizeIcon)
                    .then(
                        when (groupType) {
                    // Only the header icon of COMMON is clipped to a circle. The built-in
                    // drawables keep their own shape.
                    ContentGroupType.COMMON -> Modifier.clip(CircleShape)
                    else -> Modifier
                        }
                ),
                contentScale = ContentScale.FillBounds
            )

            val widthSpacer2 = when(screenType) {
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 12.dp
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 18.dp
            }
            Spacer(modifier = Modifier.width(widthSpacer2).fillMaxHeight())

            // The weight takes all remaining width, which keeps the like button pinned to the end
            // however long the title is.
            Box(modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart) {

                // Unlisted group types show an empty title.
                val title = when(groupType) {
                    ContentGroupType.COMMON -> header.title
                    ContentGroupType.HISTORIES -> stringResource(R.string.historyboard_header_title)
                    ContentGroupType.LIKES -> stringResource(R.string.likedboard_header_title)
                    ContentGroupType.DOWNLOAD -> stringResource(R.string.downloadboard_header_title)
                    else -> ""
                }

                val sizeTitle = when(screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 20.sp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 29.sp
                }

                Text(
                    text = title,
                    modifier = Modifier.wrapContentSize(),
                    color = Color(0xFFFAFAFA),
                    fontSize = sizeTitle,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }

            // The like button exists only for COMMON. Its drawable reflects header.like as passed
            // in.
            if (groupType == ContentGroupType.COMMON) {
                val painter = if (header.like) {
                    rememberAsyncImagePainter(model = R.drawable.content_group_detail_btn_like)
                } else {
                    rememberAsyncImagePainter(model = R.drawable.content_group_detail_btn_like_default)
                }

                val sizeLiked = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 42.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 63.dp
                }

                // This is a separate source from the back button's. Presses here never change the
                // back button drawable.
                val interactionSource = remember { MutableInteractionSource() }

                // This reports the opposite of the current header.like and changes no state
                // itself. The icon flips only after the caller supplies a header with the new
                // value.
                val onLike = {
                    onLikeChange(!header.like)
                }

                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .size(sizeLiked)
                        .debounceClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            debounceTime = 500L,
                            onClick = onLike
                        )
                )
            }
        }
    }
}
