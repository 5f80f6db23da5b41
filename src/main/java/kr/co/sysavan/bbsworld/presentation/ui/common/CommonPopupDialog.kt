/*
 * Shows a subscription promotion as a full-size image dialog whose size depends on the screen
 * type, and logs when it appears and when its image is tapped. The caller owns two MutableStates:
 * visible gates the whole dialog, and sourcePage is passed to every log call. Every way out (a
 * dismiss request, tapping the image, tapping the close icon) sets visible to false and resets
 * sourcePage to an empty string. The picture comes from a local file when url is non-empty,
 * otherwise from a bundled drawable chosen by orientation.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.rememberAsyncImagePainter
import java.io.File
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

@Composable
fun SubscriptionPopupDialog(
    screenType: ScreenType,
    visible: MutableState<Boolean>,
    sourcePage: MutableState<String>,
    url: String = "",
    landscapeDefault: Int = R.drawable.common_popup_subscription_landscape,
    portraitDefault: Int = R.drawable.common_popup_subscription_portrait,
    onPopupClick: () -> Unit,
    onCloseClick: () -> Unit = {}
) {
    // Regular screens get a 20dp corner radius and expanded screens 30dp, so the radius grows by
    // the same 1.5x factor as the box sizes below.
    val cardRoundedCornerSize = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 20.dp
        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 30.dp
    }

    if (visible.value) {
        // Because this effect sits inside the visible check, hiding the dialog removes it from
        // composition. Each new showing therefore logs exactly one exposure, using the sourcePage
        // value at launch time.
        LaunchedEffect(Unit) {
            WebLogger.exposedPopup(
                popup = SUBSCRIBE_POPUP,
                sourcePage = sourcePage.value
            )
        }
        // The dismiss path calls onCloseClick before clearing the shared state.
        // usePlatformDefaultWidth = false lets the fixed widths below apply instead of the
        // platform's default dialog width.
        Dialog(
            onDismissRequest = {
                onCloseClick()
                visible.value = false
                sourcePage.value = ""
            },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            Box(
                modifier = Modifier
                    .width(
                        when (screenType) {
                            // Portrait sizes are the landscape sizes swapped, and expanded sizes
                            // are 1.5x the regular ones. Every case keeps a 5:3 ratio, for example
                            // 500x300 for regular landscape and 450x750 for expanded portrait.
                            ScreenType.REGULAR_LANDSCAPE -> 500.dp
                            ScreenType.REGULAR_PORTRAIT -> 300.dp
                            ScreenType.EXPAND_LANDSCAPE -> 750.dp
                            ScreenType.EXPAND_PORTRAIT -> 450.dp
                        }
                    )
                    .height(
                        when (screenType) {
                            ScreenType.REGULAR_LANDSCAPE -> 300.dp
                            ScreenType.REGULAR_PORTRAIT -> 500.dp
                            ScreenType.EXPAND_LANDSCAPE -> 450.dp
                            ScreenType.EXPAND_PORTRAIT -> 750.dp
                        }
                    )
                    .clip(RoundedCornerShape(cardRoundedCornerSize))
            ) {
                // Without a downloaded image file, fall back to the bundled image for the orientation
                val painter =
                    if (url.isEmpty()) {
                        // Both landscape types share landscapeDefault, and both portrait types
                        // share portraitDefault.
                        when (screenType) {
                            ScreenType.REGULAR_LANDSCAPE, ScreenType.EXPAND_LANDSCAPE ->
                                rememberAsyncImagePainter(landscapeDefault)

                            ScreenType.REGULAR_PORTRAIT, ScreenType.EXPAND_PORTRAIT ->
                                rememberAsyncImagePainter(portraitDefault)
                        }
                    } else rememberAsyncImagePainter(File(url))

                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .debounceClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            debounceTime = 500L
                        ) {
                            // This log reads sourcePage.value, so it has to run before the reset
                            // two lines below; otherwise it would log an empty source page.
                            WebLogger.clickBtn(
                                btn = SUBSCRIBE_BUTTON_TYPE,
                                sourcePage = sourcePage.value
                            )
                            // onPopupClick runs while the dialog is still marked visible. It is
                            // called before visible and sourcePage are cleared.
                            onPopupClick()
                            visible.value = false
                            sourcePage.value = ""
                        },
                    contentScale = ContentScale.FillBounds
                )

                // Declared after the full-size image, so inside the Box it draws on top of it at
                // the top-end corner.
                Image(
                    painter = rememberAsyncImagePainter(R.drawable.common_popup_btn_close),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    modifier = Modifier
                        .size(
                            when (screenType) {
                                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 44.dp
                                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 66.dp
                            }
                        )
                        .padding(
                            top = when (screenType) {
                                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 12.dp
                                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 18.dp
                            },
                            end = when (screenType) {
                                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 12.dp
                                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 18.dp
                            },
                        )
                        .debounceClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            debounceTime = 500L
                        ) {
                            // Same order as the dismiss request: the callback runs first, then the
                            // shared state is cleared.
                            onCloseClick()
                            visible.value = false
                            sourcePage.value = ""
                        }
                        .align(Alignment.TopEnd)
                )
            }
        }
    }
}

const val DIALOG_WIDTH_RATIO = 0.65f
/**
 * Event names passed to WebLogger, one for the popup exposure and one for the image tap.
 */
const val SUBSCRIBE_POPUP = "subscribe_U02"
const val SUBSCRIBE_BUTTON_TYPE = "subscribe_U02_ok"
/**
 * 5/3 ≈ 1.667, the same width-to-height ratio as the fixed landscape sizes above (500/300).
 */
const val DIALOG_ASPECT_RATIO = 5f / 3f
