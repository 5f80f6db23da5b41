package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.domain.ActionType
import kr.co.sysavan.bbsworld.domain.DownloadCheckType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable

// Draws the download / cancel button with its label for the selected content type.
@Composable
fun ContentDownload(
    screenType: ScreenType,
    selectedContentType: String,
    typedContentList : Map<String, List<Content>>,
    actionType: ActionType,
    showCancel: Boolean,
    isDownloading: Boolean,
    onDownloadModeClicked: () -> Unit,
    onCancelDownload: () -> Unit,
) {

    // Null when the selected type has no entry in the map. The block below then draws nothing, as
    // it also does when the type has no VIDEO items.
    val videoCount = typedContentList[selectedContentType]?.count { it.type == "VIDEO" }

    val downloadCheckCount = typedContentList[selectedContentType]?.count{ it.status == DownloadCheckType.DOWNLOADED }

    // Compares the number of VIDEO items with the number of items marked DOWNLOADED, whatever
    // their type. Both counts come from the same list.
    val allDownloaded = videoCount == downloadCheckCount

    // The button appears only when the selected list holds at least one VIDEO item and an action
    // is set.
    if(videoCount !=null  && videoCount > 0 ){

        if(actionType != ActionType.NONE) {



            // The same interaction source is passed to debounceClickable, so the press state
            // collected below drives the background tint.
            val downloadInteractionSource = remember { MutableInteractionSource() }

            val isDownloadPressed by downloadInteractionSource.collectIsPressedAsState()




            // Each when over ScreenType lists every value without an else, so adding a ScreenType
            // value forces every size here to be chosen.
            val DownloadRectShape =
                RoundedCornerShape(
                    size = when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 12.dp
                        ScreenType.REGULAR_PORTRAIT -> 12.dp
                        ScreenType.EXPAND_LANDSCAPE -> 18.dp
                        ScreenType.EXPAND_PORTRAIT  -> 18.dp
                    }
                )

            // The pressed tint is Color(0x19FAFAFA), white-ish at alpha 0x19 (about 10%), with no
            // tint when not pressed. Border and tint share one shape, so their corners match.
            val _Modifier = Modifier
                .wrapContentWidth()
                .height(
                    when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 44.dp
                        ScreenType.REGULAR_PORTRAIT -> 48.dp
                        ScreenType.EXPAND_LANDSCAPE -> 66.dp
                        ScreenType.EXPAND_PORTRAIT  -> 72.dp
                    }
                )
                .background(if (isDownloadPressed) Color(0x19FAFAFA) else Color.Transparent, DownloadRectShape)
                .border(
                    width = when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 1.dp
                        ScreenType.REGULAR_PORTRAIT -> 1.dp
                        ScreenType.EXPAND_LANDSCAPE -> 2.dp
                        ScreenType.EXPAND_PORTRAIT  -> 2.dp
                    },
                    color = Color.White,
                    shape = DownloadRectShape
                )
                .padding(
                    start = when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 12.dp
                        ScreenType.REGULAR_PORTRAIT -> 10.dp
                        ScreenType.EXPAND_LANDSCAPE -> 18.dp
                        ScreenType.EXPAND_PORTRAIT  -> 15.dp
                    },
                    end = when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 10.dp
                        ScreenType.REGULAR_PORTRAIT -> 10.dp
                        ScreenType.EXPAND_LANDSCAPE -> 12.dp
                        ScreenType.EXPAND_PORTRAIT  -> 15.dp
                    })


                    // Keyed on every value it captures. Without these keys a recomposition would
                    // keep a lambda that holds stale flags or callbacks.
                    val onClickLambda = remember(allDownloaded, isDownloading, onCancelDownload, onDownloadModeClicked) {
                        {
                            // Once everything is downloaded, a click does nothing. showCancel is
                            // not consulted here, only isDownloading.
                            if (!allDownloaded) {
                                if (isDownloading) {
                                    onCancelDownload()
                                } else {
                                    onDownloadModeClicked()
                                }
                            }
                        }
                    }


                            // The indication is null, so the only press feedback is the background
                            // tint.
                            Box(
                                modifier = _Modifier.debounceClickable(
                                    downloadInteractionSource,
                                    null,
                                    debounceTime = 100L,
                                    onClick = onClickLambda ),
                                contentAlignment = Alignment.Center
                            ) {


                                Row(horizontalArrangement = Arrangement.spacedBy(
                                    when(screenType){
                                        ScreenType.REGULAR_LANDSCAPE -> 4.dp
                                        ScreenType.REGULAR_PORTRAIT  -> 4.dp
                                        ScreenType.EXPAND_LANDSCAPE -> 6.dp
                                        ScreenType.EXPAND_PORTRAIT  -> 6.dp
                                    }
                                ),
                                    verticalAlignment = Alignment.CenterVertically) {


                                    // A label is drawn only in landscape. Portrait layouts show
                                    // the icon alone.
                                    if(screenType == ScreenType.REGULAR_LANDSCAPE || screenType == ScreenType.EXPAND_LANDSCAPE){
                                        // The order of checks sets priority: downloading, then
                                        // completed, then cancel, then the action label.
                                        val downloadText =
                                            when {
                                                isDownloading -> {
                                                    stringResource(R.string.common_cancel_download)
                                                }
                                                allDownloaded ->{
                                                    stringResource(R.string.common_download_completed)
                                                }

                                                showCancel -> {
                                                    stringResource(R.string.common_cancel)
                                                }

                                                else ->
                                                    when (actionType) {
                                                        ActionType.DELETE -> stringResource(R.string.common_delete)
                                                        else -> stringResource(R.string.common_download)
                                                    }

                                            }

                                        Text(
                                            text = downloadText,
                                            color = Color.White,
                                            fontSize = when(screenType){
                                                ScreenType.REGULAR_LANDSCAPE -> 17.sp
                                                ScreenType.REGULAR_PORTRAIT -> 17.sp
                                                ScreenType.EXPAND_LANDSCAPE -> 26.sp
                                                ScreenType.EXPAND_PORTRAIT  -> 26.sp
                                            },
                                            fontWeight = FontWeight.Medium
                                        )
                                    }




                                    // The order differs from the label: showCancel wins over
                                    // isDownloading here. The done icon is chosen only when the
                                    // action is not DELETE.
                                    val downloadBtnStatusKey = when{
                                        showCancel -> R.drawable.common_btn_cancel
                                        isDownloading -> R.drawable.common_btn_download_cancel
                                        else -> when(actionType) {
                                            ActionType.DELETE -> {
                                                R.drawable.common_btn_delete
                                            }
                                            else -> {
                                                if (allDownloaded) {
                                                    R.drawable.common_btn_download_done
                                                } else {
                                                    R.drawable.common_btn_download
                                                }
                                            }
                                        }
                                    }

                                    // Coil loads the drawable resource id directly. FillBounds
                                    // stretches it to the square size for the screen type.
                                    Image(
                                        painter = rememberAsyncImagePainter(downloadBtnStatusKey),
                                        contentDescription = null,
                                        modifier = Modifier.size(
                                            when (screenType) {
                                                ScreenType.REGULAR_LANDSCAPE -> 24.dp
                                                ScreenType.REGULAR_PORTRAIT -> 28.dp
                                                ScreenType.EXPAND_LANDSCAPE -> 36.dp
                                                ScreenType.EXPAND_PORTRAIT  -> 42.dp
                                            }
                                        ),
                                        contentScale = ContentScale.FillBounds
                                    )
                                }

                            }





        }
    }
}
