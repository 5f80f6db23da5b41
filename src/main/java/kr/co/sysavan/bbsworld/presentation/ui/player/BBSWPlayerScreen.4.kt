package kr.co.sysavan.bbsworld.presentation.ui.player

import android.os.Build
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import java.util.Locale
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.DownloadItemStatus
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ext.mediaQuery
import kr.co.sysavan.bbsworld.presentation.ui.common.PieProgressIndicator
import kr.co.sysavan.bbsworld.presentation.greaterThan
import kr.co.sysavan.bbsworld.presentation.lessThanOrEqualTo
import kr.co.sysavan.bbsworld.presentation.mediaQuery

// Top controller of the player screen: back, title, language, like, download and lock buttons.
@Composable
fun ControllerTop(
    contentBase: ContentBase,
    keyword: String,
    viewModel: BBSWPlayerViewModel,
    navController: NavController,
    state: BBSWPlayerScreenState,
    exoPlayer: ExoPlayer,
    controllerViewVisibleState: MutableTransitionState<Boolean>,
    screenLock: MutableState<Boolean>,
    loginDialogVisible: MutableState<Boolean>,
    subscriptionForDownloadDialogVisible: MutableState<Boolean>,
    subscriptionForLikeDialogVisible: MutableState<Boolean>,
    toastFailVisible: MutableState<Boolean>,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each mediaQuery modifier sits before the default size because the outermost size constraint
    // wins. On screens taller than compact the bar is 77 dp and the buttons 45 dp, and elsewhere
    // they fall back to 50 dp and 30 dp.
    Box(
        modifier = modifier
            .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), modifier.height(77.dp))
            .height(50.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val imageBack = rememberAsyncImagePainter(R.drawable.player_btn_back)
            val interactionSourceBtnBack = remember { MutableInteractionSource() }
            Image(
                painter = imageBack,
                contentDescription = null,
                modifier = Modifier
                    .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.size(45.dp))
                    .size(30.dp)
                    .debounceClickable(interactionSourceBtnBack, indication = null) {
                        // Back works only while playerStatus is 3.0 or 7.0. Any other value makes
                        // the tap do nothing, so the screen cannot be left then.
                        if (state.playerStatus.value == 3.0 || state.playerStatus.value == 7.0) {
                            // The player is stopped and released before leaving. Cancelling the
                            // remembered scope after that drops any pending locale-change
                            // coroutine, so none can touch the released player. Tracking is also
                            // turned off before navigating.
                            exoPlayer.apply {
                                stop()
                                release()
                            }
                            scope.cancel()
                            viewModel.setEnableTracking(false)
                            // Results are written before navigateUp. If there is no current back
                            // stack entry, the write is skipped and navigation still happens.
                            navController.currentBackStackEntry?.savedStateHandle?.apply {
                                set("has_changes", true)
                                set("recentlyViewContent", state.recentlyViewContent.value)
                            }
                            navController.navigateUp()
                        }
                    }
            )
            Spacer(modifier = Modifier.mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.width(18.dp)).width(8.dp))
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    text = state.title.value,
                    color = Color(0xFFFFFFFF),
                    fontSize = if (mediaQuery(Dimensions.Height.lessThanOrEqualTo(Dimensions.compact))) {
                        // The size is converted from dp, and toSp divides by the font scale. The
                        // title therefore keeps the same physical size whatever the system
                        // font-size setting is.
                        with(LocalDensity.current) { 17.dp.toSp() }
                    } else {
                        with(LocalDensity.current) { 23.dp.toSp() }
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Spacer(modifier = Modifier.mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.width(18.dp)).width(8.dp))
            // The language button is shown only for non-downloaded content that has at least two
            // usable locales.
            if (contentBase != ContentBase.DOWNLOAD && state.usableLocales.size > 1) {
                // contentLocale is matched against lowercase codes. Any locale not listed here,
                // English included, shows the English icon.
                val imageLanguage = when (state.contentLocale) {
                    "ES".lowercase(Locale.getDefault()) -> rememberAsyncImagePainter(R.drawable.player_btn_language_es)
                    "JA".lowercase(Locale.getDefault()) -> rememberAsyncImagePainter(R.drawable.player_btn_language_ja)
                    "KO".lowercase(Locale.getDefault()) -> rememberAsyncImagePainter(R.drawable.player_btn_language_ko)
                    "PT".lowercase(Locale.getDefault()) -> rememberAsyncImagePainter(R.drawable.player_btn_language_pt)
                    "ZH".lowercase(Locale.getDefault()) -> rememberAsyncImagePainter(R.drawable.player_btn_language_zh)
                    "ID".lowercase(Locale.getDefault()) -> rememberAsyncImagePainter(R.drawable.player_btn_language_id)
                    else -> rememberAsyncImagePainter(R.drawable.player_btn_language_en)
                }
                val interactionSourceBtnLanguage = remember { MutableInteractionSource() }
                Image(
                    painter = imageLanguage,
                    contentDescription = null,
                    modifier = Modifier
                        .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.size(45.dp))
                        .size(30.dp)
                        .debounceClickable(interactionSourceBtnLanguage, null, true, 500L) {
                            // Same playerStatus gate as the back button.
                            if (state.playerStatus.value == 3.0 || state.playerStatus.value == 7.0) {
                                viewModel.playSoundPool(R.raw.button_01)
                                // Below API 28 the locale change starts 500 ms after the click
                                // sound. On API 28 and above it starts at once.
                                val delayTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 0L else 500L
                                scope.launch {
                                    delay(delayTime)
                                    with(viewModel) {
                                        // The switch runs in the composition scope, so cancelling
                                        // that scope on back also cancels a switch that is still
                                        // waiting.
                                        applyChangeContentLocale(state.availableLocales)
                                    }
                                }
                            }
                        }
                )
                Spacer(modifier = Modifier.mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.width(21.dp)).width(14.dp))
            }
            if (contentBase != ContentBase.DOWNLOAD) {
                val imageLike = if (state.content.value.like) rememberAsyncImagePainter(R.drawable.player_btn_like)
                else rememberAsyncImagePainter(R.drawable.player_btn_like_default)
                val interactionSourceBtnLike = remember { MutableInteractionSource() }
                Image(
                    painter = imageLike,
                    contentDescription = null,
                    modifier = Modifier
                        .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.size(45.dp))
                        .size(30.dp)
                        .debounceClickable(interactionSourceBtnLike, null, true, 500L) {
                            // Locked and non-subscribed users have playback paused before their
                            // dialog opens. Only subscription members reach the view model.
                            when (state.user) {
                                User.LOCKED -> {
                                    if (exoPlayer.isPlaying) exoPlayer.pause()
                                    loginDialogVisible.value = true
                                }

                                User.SUBSCRIPTION_NON_MEMBER -> {
                                    if (exoPlayer.isPlaying) exoPlayer.pause()
                                    subscriptionForLikeDialogVisible.value = true
                                }

                                User.SUBSCRIPTION_MEMBER -> {
                                    // 좋아요/해제
                                    viewModel.clickLike(keyword, state.content.value.directLink)
                                }
                            }
                        }
                )
                Spacer(modifier = Modifier.mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.width(21.dp)).width(14.dp))
            }
            val downloadItemStatus = state.downloadItemStatus
            // Downloaded content always shows the done icon. Otherwise COMPLETED shows done only
            // for subscription members, and other users see the plain download icon.
            val downloadIconImage = if (contentBase != ContentBase.DOWNLOAD) {
                when (downloadItemStatus) {
                    DownloadItemStatus.PROGRESS -> rememberAsyncImagePainter(R.drawable.player_btn_download)
                    DownloadItemStatus.COMPLETED -> {
                        when (state.user) {
                            User.SUBSCRIPTION_MEMBER -> rememberAsyncImagePainter(R.drawable.player_btn_download_done)
                            else -> rememberAsyncImagePainter(R.drawable.player_btn_download)
                        }
                    }

                    DownloadItemStatus.ERROR -> rememberAsyncImagePainter(R.drawable.player_btn_download_error)
                    DownloadItemStatus.UNAVAILABLE -> rememberAsyncImagePainter(R.drawable.player_btn_download_unavailable)
                    else -> rememberAsyncImagePainter(R.drawable.player_btn_download)
                }
            } else {
                rememberAsyncImagePainter(R.drawable.player_btn_download_done)
            }
            val interactionSourceBtnDownload = remember { MutableInteractionSource() }
            Box(modifier = Modifier
                .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.size(45.dp))
                .size(30.dp)
                .debounceClickable(interactionSourceBtnDownload, null, true, 500L) {
                    // The click handling depends on the download status:
                    when (state.downloadItemStatus) {
                        DownloadItemStatus.UNAVAILABLE -> {
                            toastFailVisible.value = true
                        }

                        else -> {
                            if (state.downloadItemStatus == DownloadItemStatus.COMPLETED) {
                                viewModel.playSoundPool(R.raw.button_01)
                                if (state.user != User.SUBSCRIPTION_MEMBER) {
                                    if (exoPlayer.isPlaying) {
                                        exoPlayer.pause()
                                    }
                                    subscriptionForDownloadDialogVisible.value = true
                                }
                            } else {
                                viewModel.playSoundPool(R.raw.button_01)
                                if (state.user == User.SUBSCRIPTION_MEMBER) {
                                    if (state.downloadItemStatus == DownloadItemStatus.PROGRESS) {
                                        viewModel.cancelDownload()
                                    } else {
                                        // The download is requested for the current content id in
                                        // the currently selected content locale.
                                        viewModel.startDownload(state.content.value.id, state.contentLocale)
                                    }
                                } else {
                                    if (exoPlayer.isPlaying) {
                                        exoPlayer.pause()
                                    }
                                    subscriptionForDownloadDialogVisible.value = true
                                }
                            }
                        }
                    }
                }, contentAlignment = Alignment.Center
            ) {
                // While a download is in PROGRESS, the progress indicator takes the icon's place
                // and fills the button box.
                if (state.downloadItemStatus == DownloadItemStatus.PROGRESS) {
                    PieProgressIndicator(
                        progress = state.downloadProgress.value.toFloat(),
                        modifier = Modifier.fillMaxSize(),
                        ringColor = Color.White,
                        progressColor = Color(0xFF424242),
                        textColor = Color.White,
                        ringWidth = 2.dp,
                    )
                } else {
                    Image(
                        painter = downloadIconImage,
                        contentDescription = null,
                        modifier = Modifier
                            .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.size(45.dp))
                            .size(30.dp),
                    )
                }
            }
            Spacer(modifier = Modifier.mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.width(21.dp)).width(14.dp))
            val screenLockImage = if (screenLock.value) rememberAsyncImagePainter(R.drawable.player_btn_lock)
            else rememberAsyncImagePainter(R.drawable.player_btn_unlock)
            val interactionSourceBtnLock = remember { MutableInteractionSource() }
            Image(
                painter = screenLockImage,
                contentDescription = null,
                modifier = Modifier
                    .mediaQuery(Dimensions.Height.greaterThan(Dimensions.compact), Modifier.size(45.dp))
                    .size(30.dp)
                    .debounceClickable(interactionSourceBtnLock, null, true, 500L) {
                        // This button only turns the lock on and hides the controller. Nothing in
                        // this bar sets screenLock back to false.
                        viewModel.playSoundPool(R.raw.button_01)
                        screenLock.value = true
                        controllerViewVisibleState.targetState = false
                    }
            )
        }
    }
}
