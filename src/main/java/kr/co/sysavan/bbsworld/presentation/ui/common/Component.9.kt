package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kr.co.sysavan.bbsworld.domain.ActionType
import kr.co.sysavan.bbsworld.domain.ContentType
import kr.co.sysavan.bbsworld.domain.DownloadCheckType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.R

// Opens the popup when neither flag is set; otherwise routes non-game content
// to the callback matching the action type and download status.
private fun onContentClick(
    isSelectMode: Boolean,
    playingSound: Boolean,
    onPlaySound: (Int) -> Unit,
    onPopup: (Content) -> Unit,
    content: Content,
    actionType: ActionType,
    onClickDownDeleteNone: (Int) -> Unit,
    onClickDownDeleteSelect: (Int) -> Unit,
    onClickNone: (Int) -> Unit,
    onClickSelect: (Int) -> Unit
) {
    when {
        // A tap while a sound is playing is routed like a select-mode tap, so it never opens the
        // popup or plays the click sound.
        isSelectMode || playingSound -> {
            // valueOf throws IllegalArgumentException if content.type is not the exact name of a
            // ContentType constant. Game items are never selectable here.
            if (ContentType.valueOf(content.type) == ContentType.GAME) return
            when (actionType) {
                ActionType.DELETE -> {
                    when (content.status) {
                        DownloadCheckType.NONE -> onClickDownDeleteNone(content.id)
                        DownloadCheckType.SELECT -> onClickDownDeleteSelect(content.id)
                        else -> {}
                    }
                }
                else -> {
                    when (content.status) {
                        DownloadCheckType.NONE -> onClickNone(content.id)
                        DownloadCheckType.SELECT -> onClickSelect(content.id)
                        else -> {}
                    }
                }
            }
        }

        else -> {
            onPlaySound(R.raw.button_01)
            onPopup(content)
        }
    }
}

/**
 * Unlike onContentClick, this has no mode check or game filter, and it always plays the click
 * sound before routing.
 */
private fun onItemClicked(
    onPlaySound: (Int) -> Unit,
    actionType: ActionType,
    content: Content,
    onClickDownDeleteNone: (Int) -> Unit,
    onClickDownDeleteSelect: (Int) -> Unit,
    onClickNone: (Int) -> Unit,
    onClickSelect: (Int) -> Unit
) {
    onPlaySound(R.raw.button_01)
    when (actionType) {
        ActionType.DELETE -> {
            when (content.status) {
                DownloadCheckType.NONE -> {
                    onClickDownDeleteNone(content.id)
                }

                DownloadCheckType.SELECT -> {
                    onClickDownDeleteSelect(content.id)
                }

                else -> {}
            }
        }

        else -> {
            when (content.status) {
                DownloadCheckType.NONE -> {
                    onClickNone(content.id)
                }

                DownloadCheckType.SELECT -> {
                    onClickSelect(content.id)
                }

                else -> {}
            }
        }
    }
}

@Composable
fun EmptyContent(
    screenType: ScreenType,
    isHeightAffected: Boolean = true,
    scaleSize: Float,
    modifier: Modifier = Modifier
) {
    // Both when blocks cover every ScreenType, so adding a constant fails to compile until it gets
    // a size.
    val width = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE -> 192f
        ScreenType.REGULAR_PORTRAIT -> 320f
        ScreenType.EXPAND_LANDSCAPE -> 389.3f
        ScreenType.EXPAND_PORTRAIT -> 352f
    }
    val height = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE -> 136f
        ScreenType.REGULAR_PORTRAIT -> 214f
        ScreenType.EXPAND_LANDSCAPE -> 257f
        ScreenType.EXPAND_PORTRAIT -> 237f
    }
    // isHeightAffected scales both dimensions; when false the base size is used as is. For
    // example, REGULAR_PORTRAIT with scaleSize 0.5 gives 160 x 107 dp.
    Box(
        modifier = modifier
            .width((width * if (isHeightAffected) scaleSize else 1f).dp)
            .height((height * if (isHeightAffected) scaleSize else 1f).dp)
    )
}
