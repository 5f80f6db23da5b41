package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kr.co.sysavan.bbsworld.domain.ActionType
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content

@Composable
fun ContentCollapsibleHeader(
    screenType: ScreenType,
    alpha: Float = 1f,
    isExpanded: Boolean,
    pagerState: PagerState,
    orientation: Orientation,
    height: Dp,
    horizontalPadding: Dp,
    contentTypeList: List<String>,
    typedContentList: Map<String, List<Content>>,
    actionType: ActionType = ActionType.DOWNLOAD,
    isDownloadMode: Boolean,
    isDownloadEnabled: Boolean,
    onDownloadModeClicked: () -> Unit,
    onCancelDownload: () -> Unit,
) {
    val padding = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE -> 0.dp
        ScreenType.REGULAR_PORTRAIT -> 20.dp
        ScreenType.EXPAND_LANDSCAPE -> 0.dp
        ScreenType.EXPAND_PORTRAIT -> 32.dp
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .alpha(alpha),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .padding(
                    horizontal = maxOf(horizontalPadding, padding)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Held without keys, so the first type seen at first composition stays selected across
            // recompositions, even if contentTypeList later changes. An empty list gives "", which
            // hides ContentDownload below.
            val selectedContentType = remember { mutableStateOf(contentTypeList.firstOrNull() ?: "") }
            // Runs on every recomposition, before the chips and download controls compose, so a
            // crash inside them carries the current page and selection.
            FirebaseCrashlytics.getInstance().run {
                log("ContentCollapsibleHeader - Load data")
                setCustomKey("page", pagerState.currentPage)
                setCustomKey("selectedContentType", selectedContentType.value)
                setCustomKey("contentTypeList", contentTypeList.toString())
                setCustomKey("typedContentList", typedContentList[selectedContentType.value]?.toString() ?: "")
            }

            if (contentTypeList.size > 1) {
                ContentCategoryChips(
                    screenType = screenType,
                    isExpanded = isExpanded,
                    pagerState = pagerState,
                    orientation = orientation,
                    contentTypeList = contentTypeList,
                    onSelect = { contentType ->
                        selectedContentType.value = contentType
                    }
                )
            } else {
                // With a single type no chips are shown; the weighted spacer keeps ContentDownload
                // at the end of the row.
                Box(modifier = Modifier.weight(1f))
            }

            if (selectedContentType.value.isNotEmpty()) {
                ContentDownload(
                    screenType = screenType,
                    contentType = selectedContentType.value,
                    typedContentList = typedContentList,
                    actionType = actionType,
                    isDownloadMode = isDownloadMode,
                    isDownloadEnabled = isDownloadEnabled,
                    onDownloadModeClicked = onDownloadModeClicked,
                    onCancelDownload = onCancelDownload
                )
            }
        }
    }

    // Reached only if the header composed without throwing; a "Load data" entry without this one
    // places a crash inside the header.
    FirebaseCrashlytics.getInstance().log("ContentCollapsibleHeader - Load data Ok")
}
