/*
 * Lays out the kids timer bubble inside a ConstraintLayout scope: a full-size bubble image sits
 * behind a centered, HTML-formatted message showing the setting time. Text size and horizontal
 * padding grow on expanded screen types. The scope is reset at the start of each composition, and
 * its helper hash is compared at the end, so the caller learns through onHelpersChanged when the
 * constraint helpers differ from the previous pass.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package kr.co.sysavan.bbsworld.presentation.ui.parent.kidstimersetting

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.rememberAsyncImagePainter

import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R

@Composable
private fun ConstraintLayoutScope.KidsTimerConstraintContent(
    onHelpersChanged: () -> Unit,
    screenType: ScreenType,
    timeState: State<Long>,
) {
    // Captured before the reset so the end of this function can tell whether this pass produced
    // different helpers.
    val initialHelpersHashCode = helpersHashCode
    // Clears the scope's references and helpers so createRefs below starts fresh on every
    // recomposition.
    reset()

    val (infoImageRef, descTextRef) = createRefs()

    val bubbleImage = rememberAsyncImagePainter(
        model =  R.drawable.kidstimer_bubble,
    )
    // Full-size bubble that handles taps with NoOpAction and shows no press indication.
    Image(
        modifier = Modifier.fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = NoOpAction,
            ).constrainAs(ref = infoImageRef, constrainBlock = FillParentConstraints),
        painter = bubbleImage,
        contentDescription = null,
        contentScale = ContentScale.FillBounds,
    )

    // The time is passed to the string resource as an Int, and the resulting HTML markup is parsed
    // into styled text.
    val desc = AnnotatedString.fromHtml(stringResource(
        id = R.string.kidstimer_setting_time,
        timeState.value.toInt()
    ))
    // Regular layouts use 22 sp and expanded layouts use 33 sp, one and a half times larger.
    val descSize = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE,
        ScreenType.REGULAR_PORTRAIT -> 22.sp
        ScreenType.EXPAND_LANDSCAPE,
        ScreenType.EXPAND_PORTRAIT -> 33.sp
    }
    // Padding follows the same scale: 16 dp for regular layouts and 24 dp for expanded ones.
    val padding = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE,
        ScreenType.REGULAR_PORTRAIT -> 16.dp
        ScreenType.EXPAND_LANDSCAPE,
        ScreenType.EXPAND_PORTRAIT -> 24.dp
    }
    Text(
        text = desc,
        fontSize = descSize,
        textAlign = TextAlign.Center,
        modifier = Modifier.wrapContentSize()
            .padding(horizontal = padding)
            .constrainAs(
                ref = descTextRef,
                constrainBlock = remember(screenType) {
                    // Keyed on screenType, so the constraint block is rebuilt only when the screen
                    // type changes.
                    ScreenTypeBottomConstraints(screenType)
                },
            ),
    )

    // Calls back only when this pass changed the helpers, so an unchanged layout triggers nothing.
    if (helpersHashCode != initialHelpersHashCode) {
        onHelpersChanged()
    }
}
