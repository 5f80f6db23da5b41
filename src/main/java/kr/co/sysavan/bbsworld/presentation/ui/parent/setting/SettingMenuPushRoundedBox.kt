/*
 * Builds the settings card that holds the effect-sound and background-sound switches and, for the
 * "ko" locale, a push notification switch above them. The constructor captures the screen type,
 * locale, view model, screen state and two dialog flags, and invoke draws the card when it is
 * called as a lazy list item. The card height depends on both locale and size class, so that it
 * has room for the extra push row. Each switch reads its on/off value from the matching field of
 * the state and is given the view model. Only the push switch receives the dialog flags, which are
 * the caller's MutableState objects.
 */
package kr.co.sysavan.bbsworld.presentation.ui.parent.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.RoundedBox

class SettingMenuPushRoundedBox(
    private val screenType: ScreenType,
    private val locale: String,
    private val viewModel: SettingViewModel,
    private val state: SettingScreenState,
    private val pushDialogVisible: MutableState<Boolean>,
    private val pushDialogAgree: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The Korean card is taller by exactly the push row's height: regular 210 − 112 = 98dp and
        // expanded 313 − 168 = 145dp, matching box1Height below. If one of these tables changes,
        // the other must change with it.
        val height = if (locale == "ko") {
            when (screenType) {
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 210.dp
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 313.dp
            }
        } else {
            when (screenType) {
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 112.dp
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 168.dp
            }
        }
        RoundedBox(
            screenType = screenType,
            height = height,
            backgroundColor = Color(0x1EFFFFFF),
        ) {
            // The push notification toggle is only offered for the Korean locale.
            if (locale == "ko") {
                // This height must stay equal to the height difference picked above, or the sound
                // rows will overflow or leave a gap in the card.
                val box1Height = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 98.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 145.dp
                }
                // TopStart keeps the switch at the top of the row. The divider overrides this with
                // its own align, so it can sit at the bottom of the same box.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(box1Height),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The two dialog flags are passed through unchanged, so the switch and the
                    // caller that owns them share the same visibility and agreement state.
                    SettingItemSwitch(
                        screenType = screenType,
                        viewModel = viewModel,
                        switchItemType = SwitchItemType.PUSH,
                        switch = state.pushEnable,
                        title = stringResource(id = R.string.setting_push_notification),
                        description = stringResource(id = R.string.setting_push_notification_description),
                        pushDialogVisible = pushDialogVisible,
                        pushDialogAgree = pushDialogAgree,
                    )
                    // The divider is 1dp thick on regular screens and 2dp on expanded screens.
                    val lineHeight =
                        if (screenType == ScreenType.REGULAR_LANDSCAPE || screenType == ScreenType.REGULAR_PORTRAIT) {
                            1.dp
                        } else {
                            2.dp
                        }
                    // The divider is inset 20dp on each side on regular screens and 30dp on
                    // expanded screens.
                    val paddingHorizontal = if (screenType == ScreenType.REGULAR_LANDSCAPE || screenType == ScreenType.REGULAR_PORTRAIT) {
                        20.dp
                    } else {
                        30.dp
                    }
                    // Because padding comes before background, the colour is drawn only inside the
                    // horizontal inset, so the line is shorter than the row. BottomCenter places
                    // it on the bottom edge of the 98dp or 145dp box, between the push row and the
                    // sound rows.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(lineHeight)
                            .padding(horizontal = paddingHorizontal)
                            .background(Color(0x4FFAFAFA))
                            .align(Alignment.BottomCenter)
                    )
                }
            }
            // The sound switches are composed for every locale, after the optional push box, and
            // they are given no dialog state.
            SettingItemSwitch(
                screenType = screenType,
                viewModel = viewModel,
                switchItemType = SwitchItemType.SOUNDPOOL,
                switch = state.soundPoolEnable,
                title = stringResource(id = R.string.setting_effect_sound),
            )
            SettingItemSwitch(
                screenType = screenType,
                viewModel = viewModel,
                switchItemType = SwitchItemType.MEDIAPLAYER,
                switch = state.mediaPlayerEnable,
                title = stringResource(id = R.string.setting_background_sound),
            )
        }
    }
}
