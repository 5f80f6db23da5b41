/*
 * Shared Compose building blocks: a full placeholder for screens that have nothing to show, a thin
 * divider strip and a rounded container. UnavailableItemLayout picks its picture, message and
 * action from LayoutType and ContentGroupType, and picks every size from ScreenType. Each size has
 * an EXPAND value for both orientations and a REGULAR value for both orientations. The caller's
 * onClick is wired to whichever action is shown. The state for that action lives only in the
 * composition: the remembered interaction sources and the pressed flag.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.LayoutType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope

// Placeholder for empty, error, login and subscription states: an image, a message and a button.
@Composable
fun UnavailableItemLayout(
    screenType: ScreenType,
    contentGroupType: ContentGroupType,
    layoutType: LayoutType,
    modifier: Modifier,
    onClick: () -> Unit = {}
) {
    // The caller's modifier sets the outer size, and the column is centered inside it. Because the
    // column wraps its content, the picture, text and button stay grouped in the middle of any
    // large area.
    Box(
        modifier = modifier, contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Only EMPTY changes its picture by content group. Every group other than HISTORIES
            // and LIKES, including any added later, falls into the else branch and gets the
            // download-style picture.
            val imageResource = when (layoutType) {
                LayoutType.DATA_ERROR -> {
                    rememberAsyncImagePainter(R.drawable.common_data_error)
                }

                LayoutType.EMPTY -> {
                    when (contentGroupType) {
                        ContentGroupType.HISTORIES -> rememberAsyncImagePainter(R.drawable.common_empty_history)
                        ContentGroupType.LIKES -> rememberAsyncImagePainter(R.drawable.common_empty_like)
                        else -> rememberAsyncImagePainter(R.drawable.common_empty_download)
                    }
                }

                LayoutType.LOGIN -> {
                    rememberAsyncImagePainter(R.drawable.common_pinkfongplus_login)
                }

                LayoutType.SUBSCRIPTION -> {
                    rememberAsyncImagePainter(R.drawable.common_pinkfongplus_subscription)
                }
            }

            // Message lookup follows the same pattern as the picture. EMPTY and LOGIN vary by
            // content group, with the download text as the fallback. DATA_ERROR and SUBSCRIPTION
            // show one fixed string for every group.
            val messageResource = when (layoutType) {
                LayoutType.DATA_ERROR -> {
                    stringResource(R.string.downloadboard_empty)
                }

                LayoutType.EMPTY -> {
                    when (contentGroupType) {
                        ContentGroupType.HISTORIES -> stringResource(R.string.historyboard_empty)
                        ContentGroupType.LIKES -> stringResource(R.string.likedboard_empty)
                        else -> stringResource(R.string.downloadboard_empty)
                    }
                }

                LayoutType.LOGIN -> {
                    when (contentGroupType) {
                        ContentGroupType.HISTORIES -> stringResource(R.string.historyboard_membership_login)
                        ContentGroupType.LIKES -> stringResource(R.string.likedboard_membership_login)
                        else -> stringResource(R.string.downloadboard_membership_login)
                    }
                }

                LayoutType.SUBSCRIPTION -> {
                    stringResource(R.string.downloadboard_membership_subscription)
                }
            }

            // Created once per composition so that isPressed keeps its state across
            // recompositions. It only turns true when press interactions are emitted into this
            // source. Its only consumer here is the debounceClickable on the image button below.
            val interactionSource = remember { MutableInteractionSource() }
            val isPressed by interactionSource.collectIsPressedAsState()

            // Null for LOGIN and SUBSCRIPTION, because those states draw a TextButton instead of
            // an image. For the other two states, each change in isPressed recomposes this block
            // and swaps to the matching drawable. For example, pressing the retry image shows
            // common_btn_retry_enable until it is released.
            val buttonResource: Painter? = when (layoutType) {
                LayoutType.DATA_ERROR -> {
                    rememberAsyncImagePainter(
                        if (isPressed) {
                            R.drawable.common_btn_retry_enable
                        } else {
                            R.drawable.common_btn_retry
                        }
                    )
                }

                LayoutType.EMPTY -> {
                    rememberAsyncImagePainter(
                        if (isPressed) {
                            R.drawable.common_btn_home_enable
                        } else {
                            R.drawable.common_btn_home
                        }
                    )
                }

                LayoutType.LOGIN, LayoutType.SUBSCRIPTION-> {
                    null
                }
            }

            // Expanded screens use exactly twice the regular picture size in both directions. For
            // example, 223 by 114 dp becomes 446 by 228 dp. Keep that ratio if one pair changes.
            val imageWidth = when (screenType) {
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 446.dp
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 223.dp
            }

            val imageHeight = when (screenType) {
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 228.dp
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 114.dp
            }

            Image(
                painter = imageResource,
                contentDescription = null,
                modifier = Modifier
                    .width(imageWidth)
                    .height(imageHeight)
            )

            // The same gap is reused above and below the message. A change here moves both the
            // picture and the button away from the text.
            val spacing = when (screenType) {
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 32.dp
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 20.dp
            }

            Spacer(modifier = Modifier.height(spacing))

            // The text size follows the same split, 26 sp for expanded and 17 sp for regular. The
            // colour is fixed because every state shares one dark background style behind the
            // text.
            val textSize = when (screenType) {
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 26.sp
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 17.sp
            }

            Text(
                text = messageResource,
                modifier = Modifier.wrapContentSize(),
                color = Color(0xFFFAFAFA),
                fontSize = textSize,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(spacing))

            // Exhaustive over LayoutType, so adding a new layout type forces a decision here as
            // well as in the three lookups above.
            when (layoutType) {
                LayoutType.DATA_ERROR, LayoutType.EMPTY -> {
                    // buttonResource is never null in these two branches given the lookup above.
                    // The let is only needed to unwrap the nullable type.
                    buttonResource?.let { buttonImage ->
                        val buttonWidth = when (screenType) {
                            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 120.dp
                            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 80.dp
                        }

                        val buttonHeight = when (screenType) {
                            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 72.dp
                            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 48.dp
                        }

                        // The image is the button. The shared interactionSource is passed with a
                        // null indication, so the only press feedback is the drawable swap driven
                        // by isPressed. onClick goes through the debounced click handler.
                        Image(
                            painter = buttonImage,
                            contentDescription = null,
                            modifier = Modifier
                                .width(buttonWidth)
                                .height(buttonHeight)
                                .debounceClickable(
                                    interactionSource,
                                    null,
                                    onClick = onClick
                                )
                        )
                    }
                }

                // The LOGIN and SUBSCRIPTION branches use the same geometry: corner radius,
                // height, padding and font size. They differ only in container colour, text colour
                // and label. Change both together to keep them matching.
                LayoutType.LOGIN -> {
                    // This source is kept apart from the shared one above, so pressing this button
                    // never changes isPressed. Because it is remembered inside this branch, it is
                    // dropped if layoutType leaves LOGIN.
                    val loginInteractionSource = remember { MutableInteractionSource() }

                    val cornerRadius = when (screenType) {
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 18.dp
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 12.dp
                    }

                    val buttonHeight = when (screenType) {
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 72.dp
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 48.dp
                    }

                    val horizontalPadding = when (screenType) {
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 36.dp
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 24.dp
                    }

                    val fontSize = when (screenType) {
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> {
                            27.sp
                        }
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> {
                            18.sp
                        }
                    }

                    // The button has a fixed height and a width that wraps its label. The
                    // horizontal padding on the Text, not the button, sets how wide it looks. The
                    // caller's onClick is invoked directly, with no debounce, unlike the image
                    // button.
                    TextButton(
                        onClick = {
                            onClick()
                        },
                        modifier = Modifier.height(buttonHeight).wrapContentWidth(),
                        shape = RoundedCornerShape(cornerRadius),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFFAFAFA)
                        ),
                        interactionSource = loginInteractionSource
                    ) {
                        Text(
                            text = stringResource(R.string.common_login2),
                            modifier = Modifier.padding(horizontal = horizontalPadding),
                            color = Color(0xFF1F1EA2),
                            fontSize = fontSize,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }

                // Identical in structure to the LOGIN branch, with its own remembered interaction
                // source and its own colours and label.
                LayoutType.SUBSCRIPTION -> {
                    val subscriptionInteractionSource = remember { MutableInteractionSource() }

                    val cornerRadius = when (screenType) {
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 18.dp
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 12.dp
                    }

                    val buttonHeight = when (screenType) {
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 72.dp
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 48.dp
                    }

                    val horizontalPadding = when (screenType) {
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 36.dp
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 24.dp
                    }

                    val fontSize = when (screenType) {
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> {
                            27.sp
                        }
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> {
                            18.sp
                        }
                    }

                    TextButton(
                        onClick = {
                            onClick()
                        },
                        modifier = Modifier.height(buttonHeight).wrapContentWidth(),
                        shape = RoundedCornerShape(cornerRadius),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFFFF70C8)
                        ),
                        interactionSource = subscriptionInteractionSource
                    ) {
                        Text(
                            text = stringResource(R.string.common_subscription_ok),
                            modifier = Modifier.padding(horizontal = horizontalPadding),
                            color = Color(0xFFFAFAFA),
                            fontSize = fontSize,
                            fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a filled strip whose width is a fraction of the parent's width. With the defaults, a 300
 * dp parent gives a 270 dp by 0.4 dp line, left-aligned unless the parent centers it.
 */
@Composable
fun MenuItemDivider(
    widthFraction: Float = 0.9f,
    height : Dp = 0.4.dp,
    color: Color = Color(0xFFF3F3F3)
){
    Box(
        modifier = Modifier.fillMaxWidth(widthFraction).height(height).background(color = color)
    )
}
/**
 * The default shape is computed from screenType, so callers that pass only screenType still get 12
 * dp corners on regular screens and 18 dp on expanded screens. An explicit shape overrides that.
 */
@Composable
fun RoundedBox(
    screenType: ScreenType,
    height: Dp,
    shape: RoundedCornerShape = when(screenType){
        ScreenType.REGULAR_PORTRAIT, ScreenType.REGULAR_LANDSCAPE -> RoundedCornerShape(12.dp)
        ScreenType.EXPAND_PORTRAIT, ScreenType.EXPAND_LANDSCAPE -> RoundedCornerShape(18.dp)
    },
    borderWidth : Dp = 1.dp,
    borderColor: Color = Color.Transparent,
    backgroundColor: Color = Color.Transparent,
    content: @Composable ColumnScope.() -> Unit = {}
){
    // clip comes first so the border and background after it stay inside the rounded outline. The
    // border reuses the same shape so its corners match. The width fills the parent, the height is
    // fixed by the caller, and children are centered vertically.
    Column(
        modifier = Modifier.fillMaxWidth().height(height)
            .clip(shape)
            .border(borderWidth, borderColor, shape)
            .background(backgroundColor),
        verticalArrangement = Arrangement.Center
    ) {
        // Called with the Column as receiver, so content can use ColumnScope modifiers such as
        // weight or align. The default is empty, which leaves just a bordered or filled box.
        content()
    }
}

/**
 * Holds two reusable composable lambdas as internal properties: one list-item body and one column
 * body.
 */
object `ComposableSingletons$ComponentKt` {

    // Filler list item taking the remaining space
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxSize().wrapContentHeight())
    }

    /**
     * A no-op body whose type matches RoundedBox's content parameter, so it renders nothing when
     * placed in a Column.
     */
    internal val lambda_2: @Composable ColumnScope.() -> Unit = {}
}
