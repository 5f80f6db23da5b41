/*
 * Shared Jetpack Compose pieces for the app's content screens: content-group and content cards,
 * Lottie-driven toggles, top bars, a collapsible header with category chips and a download button,
 * a bottom selection menu, shimmer skeletons, and helpers for system bars, time formatting, lists
 * and pagers. Nearly every composable takes a ScreenType and picks fixed dp and sp values for each
 * of its four cases, often multiplied by a scale the caller supplies. Cards and bars draw what
 * they are given. They keep only local UI state in remember or rememberSaveable and report taps
 * through callbacks wrapped in debounceClickable, so a change such as a like only shows once the
 * caller passes back updated data. The cards and header hand animated toggles to the Lottie switch
 * composables, ContentCollapsibleHeader links ContentCategoryChips and ContentDownload through a
 * shared PagerState and the selected type, and CommonContentList emits one lazy item per grid row
 * through contentGrid10.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewTreeObserver
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import kr.co.sysavan.bbsworld.presentation.ext.getActivity
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import java.util.Locale
import java.util.concurrent.TimeUnit
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay
import androidx.compose.runtime.key
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Button
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import kotlin.math.min
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.domain.ActionType
import kr.co.sysavan.bbsworld.domain.ContentPermissionType
import kr.co.sysavan.bbsworld.domain.ContentType
import kr.co.sysavan.bbsworld.domain.DownloadCheckType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.ui.res.stringResource
import kotlin.comparisons.maxOf
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.model.remote.common.Header
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.Orientation
import androidx.compose.ui.draw.alpha
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.LazyColumn
import kotlin.math.ceil
import kr.co.sysavan.bbsworld.presentation.ext.shimmerEffect
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.compose.foundation.lazy.grid.LazyGridItemInfo
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.TabPosition
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.composed
import androidx.compose.ui.unit.lerp
import kotlin.math.abs
import kotlin.math.max

/**
 * Reference window widths for the four ScreenType cases. ShimmerCommonContentList divides the
 * usable width by the same four widths, written there as literals and reduced by each screen's
 * padding, to get its scale factor.
 */
val BASE_EXPAND_LANDSCAPE_WIDTH = 1280.dp
val BASE_EXPAND_PORTRAIT_WIDTH = 800.dp
val BASE_REGULAR_LANDSCAPE_WIDTH = 640.dp
val BASE_REGULAR_PORTRAIT_WIDTH = 360.dp

const val CONTENT_TYPE_DEFAULT = 2

const val DOWNLOAD_ALERT_COUNT = 10

const val COMMON_TOPIC_ITEM_RATIO = 0.7352941F
const val COMMON_CONTENT_ITEM_RATIO = 1.4117647F
const val HOME_TOPIC_ITEM_RATIO = 0.80689657F

/**
 * Hides the status and navigation bars through the window's insets controller. With
 * BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, a swipe from the screen edge shows the bars for a short
 * time and they hide again by themselves, so the app stays in its hidden-bars state.
 */
fun hideSystemBars(window: Window) {
    val insetsController = WindowCompat.getInsetsController(window, window.decorView)
    insetsController.hide(WindowInsetsCompat.Type.systemBars())
    insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

/**
 * Keeps the host activity's system bars hidden: once when this first enters composition, and again
 * each time its window regains focus. If getActivity yields null, the function returns before
 * registering any effect, so nothing is hidden and no listener is added.
 */
@Composable
fun SystemBarsHandler() {
    val context = LocalContext.current
    val activity = (context.getActivity()) ?: return
    val lifecycleOwner = LocalLifecycleOwner.current
    val window = activity.window

    // Re-hide the system bars whenever the window regains focus.
    DisposableEffect(lifecycleOwner) {
        val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
            if (hasFocus) {
                hideSystemBars(window)
            }
        }
        window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(listener)

        // Removing the listener when the effect leaves composition, or when the lifecycle owner
        // changes and the effect restarts, keeps at most one listener registered and stops a stale
        // one from firing after this composable is gone.
        onDispose {
            window.decorView.viewTreeObserver.removeOnWindowFocusChangeListener(listener)
        }
    }

    // Runs once per entry into composition. This covers a window that already has focus, where no
    // focus-change callback would arrive to hide the bars.
    LaunchedEffect(Unit) {
        hideSystemBars(window)
    }
}

/**
 * Looks up a drawable id by name at runtime. The name is lowercased first because Android resource
 * names are lowercase, so "Icon_Star" finds icon_star. getIdentifier returns 0 when no drawable of
 * that name exists, and callers must check for 0 before using the id.
 */
fun getDrawableResId(context: Context, name: String): Int {
    return context.resources.getIdentifier(
        name.lowercase(),
        "drawable",
        context.packageName
    )
}

/**
 * Opens url in the app the system picks for viewing it, such as the browser.
 */
fun openWebPage(context: Context, url: String) {
    // Uri.parse does not validate the string, so a malformed url still produces an Intent. If no
    // installed app can handle it, startActivity throws ActivityNotFoundException, and the
    // exception reaches the caller.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

// Vertical gradient covering the part of the start-to-end color range that belongs to
// item itemIndex out of itemCount, so adjacent items join into one continuous gradient.
fun getContinuousGradient(
    startColor: Color = Color(0xFF3257C6),
    endColor: Color = Color(0xFF1D1D6B),
    itemIndex: Int = 0,
    itemCount: Int = 1
): Brush {
    // Worked example: itemIndex 1 with itemCount 4 gives a gradient from the colour 25% of the way
    // toward endColor down to the one at 50%. Item 2 then starts at 50%, so neighbouring items
    // join without a visible step. Converting to Float keeps the division fractional; integer
    // division would put every item except the last at 0.
    val totalItems = itemCount.toFloat()
    val currentItem = itemIndex.toFloat()

    return Brush.verticalGradient(
        colors = listOf(
            lerp(startColor, endColor, currentItem / totalItems),
            lerp(startColor, endColor, (currentItem + 1) / totalItems)
        )
    )
}

// Content group card: lays out the thumbnail, the like button and the title, and wires up their clicks.
@Composable
fun CommonContentGroup(
    screenType: ScreenType,
    scaled: Boolean = true,
    scale: Float = 1f,
    medium: Boolean = false,
    large: Boolean = false,
    navController: NavController,
    contentGroup: ContentGroup,
    onContentGroupClick: (Int) -> Unit,
    onLikeClick: (Int, Boolean) -> Unit = { _, _ -> }
) {
    val id = contentGroup.id
    val thumbnailSource = contentGroup.thumbnail.src
    val title = contentGroup.title
    val isLiked = contentGroup.like
    // The flags pick one of three size tiers. large is tested first, so it wins when medium is
    // also true; neither flag gives the small tier. scaleFactor is 1 when scaled is false, so
    // every size multiplied by it keeps its base value.
    val scaleFactor = if (scaled) scale else 1f

    // 카드 너비 계산
    val baseWidth = when {
        large -> when (screenType) {
            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 117.dp
            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 175.dp
        }
        medium -> when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> 152.dp
            ScreenType.REGULAR_PORTRAIT -> 100.dp
            ScreenType.EXPAND_LANDSCAPE -> 228.dp
            ScreenType.EXPAND_PORTRAIT -> 218.7.dp
        }
        else -> when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> 100.dp
            ScreenType.REGULAR_PORTRAIT -> 100.dp
            ScreenType.EXPAND_LANDSCAPE -> 156.dp
            ScreenType.EXPAND_PORTRAIT -> 156.dp
        }
    }

    // 카드 높이 계산
    val heightModifier = when {
        large -> Modifier.height(when (screenType) {
            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 145.dp
            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 216.dp
        })
        medium -> Modifier.height(when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> 191.dp
            ScreenType.REGULAR_PORTRAIT -> 136.dp
            ScreenType.EXPAND_LANDSCAPE -> 286.dp
            ScreenType.EXPAND_PORTRAIT -> 274.dp
        })
        else -> Modifier.wrapContentHeight()
    }

    // Unscaled cards get a fixed width and, in the large or medium tier, a fixed height. Scaled
    // cards multiply only the width and let the height follow the content, so heightModifier is
    // not used for them. Example: medium on REGULAR_PORTRAIT at scale 1.2 gives a 120.dp wide card
    // whose height comes from the 120.dp thumbnail, a 19.2.dp spacer and the title.
    val cardModifier = if (!scaled) {
        // 원래 크기 유지
        Modifier
            .width(baseWidth)
            .then(heightModifier)
    } else {
        // 스케일 적용
        Modifier
            .width(baseWidth * scale)
            .wrapContentHeight()
    }

    Column(
        modifier = cardModifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both a thumbnail source and a title are needed. If either string is empty the column
        // stays empty: the card keeps its width (and its fixed height when unscaled large or
        // medium) but shows nothing and takes no clicks.
        if (thumbnailSource.isNotEmpty() && title.isNotEmpty()) {
            // Square box as wide as the card's base width times the scale. It holds the circular
            // thumbnail and, drawn on top at the bottom-right corner, the like star.
            Box(
                modifier = Modifier.size(baseWidth * scaleFactor)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .align(Alignment.TopCenter)
                ) {
                    // Only the exact string "IMAGE" loads through Coil, with loading and failure
                    // drawables. Any other type, including lowercase "image", treats
                    // thumbnailSource as a Lottie source for CommonLottieAnimation, which fetches
                    // URLs and reads other strings as asset paths.
                    if (contentGroup.thumbnail.type == "IMAGE") {
                        val context = LocalContext.current
                        val interactionSource = remember { MutableInteractionSource() }
                        // Clicks are debounced to one per 500 ms. The click lambda is remembered
                        // with the callback, group, controller and id as keys. It stays the same
                        // object while they are unchanged and is rebuilt as soon as any of them
                        // changes, so a tap never acts on an outdated group.
                        AsyncImage(
                            model = ImageRequest.Builder(context)
                                .data(thumbnailSource)
                                .placeholder(R.drawable.common_contentgroup_loading)
                                .error(R.drawable.common_contentgroup_loading_fail)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .debounceClickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    debounceTime = 500L,
                                    onClick = remember(onContentGroupClick, contentGroup, navController, id) {
                                        {
                                            imageThumbnailClick(
                                                onContentGroupClick,
                                                contentGroup,
                                                navController,
                                                id
                                            )
                                        }
                                    }
                                ),
                            onSuccess = { },
                            onError = { },
                            contentScale = ContentScale.FillBounds,
                        )
                    } else {
                        // Separate interaction source from the one in the image branch. Only one
                        // of the two branches is composed at a time, so each has its own
                        // remembered source.
                        val interactionSource = remember { MutableInteractionSource() }
                        CommonLottieAnimation(
                            thumbnailSource,
                            modifier = Modifier
                                .fillMaxSize()
                                .debounceClickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    debounceTime = 500L,
                                    onClick = remember(onContentGroupClick, contentGroup, navController, id) {
                                        {
                                            lottieThumbnailClick(
                                                onContentGroupClick,
                                                contentGroup,
                                                navController,
                                                id
                                            )
                                        }
                                    }
                                )
                        )
                    }
                }

                // The star size follows the same three tiers as the card width and is then
                // multiplied by the scale factor. For example, large on EXPAND_LANDSCAPE at scale
                // 0.8 gives 48.dp.
                val starImgSize = when {
                    large -> when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 40.dp
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 60.dp
                    }
                    medium -> when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 48.dp
                        ScreenType.REGULAR_PORTRAIT -> 36.dp
                        ScreenType.EXPAND_LANDSCAPE -> 72.dp
                        ScreenType.EXPAND_PORTRAIT -> 72.dp
                    }
                    else -> when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 36.dp
                        ScreenType.REGULAR_PORTRAIT -> 36.dp
                        ScreenType.EXPAND_LANDSCAPE -> 54.dp
                        ScreenType.EXPAND_PORTRAIT -> 54.dp
                    }
                }

                val interactionSource = remember { MutableInteractionSource() }
                // The star shows isLiked as its switch state. A tap reports the opposite value
                // through likeButtonClick, and the star only changes when the caller passes a
                // contentGroup with a new like value. This click uses debounceClickable's default
                // debounce time, not the explicit 500 ms set on the thumbnail.
                SwitchLottieAnimation(
                    isLiked,
                    "content_group_btn_star_press.json",
                    "content_group_btn_star.json",
                    Modifier
                        .size(starImgSize * scaleFactor)
                        .align(Alignment.BottomEnd)
                        .debounceClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = remember(onLikeClick, contentGroup) {
                                {
                                    likeButtonClick(
                                        onLikeClick,
                                        contentGroup
                                    )
                                }
                            }
                        )
                )
            }

            // 스페이서 높이 - scale 적용
            val spacerHeight = when {
                // Only large has its own gap. Medium and the small tier share the else branch, so
                // medium also gets 16.dp or 24.dp before scaling.
                large -> when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 8.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 12.dp
                }
                else -> when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 16.dp
                    ScreenType.REGULAR_PORTRAIT -> 16.dp
                    ScreenType.EXPAND_LANDSCAPE -> 24.dp
                    ScreenType.EXPAND_PORTRAIT -> 24.dp
                }
            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(spacerHeight * scaleFactor)
            )

            Box(
                modifier = Modifier.wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                // Records whether the title's last layout overflowed. It starts false, so the
                // first layout uses Visible overflow, and the value reported by onTextLayout
                // decides the overflow mode on the next pass.
                val isClipped = remember { mutableStateOf(false) }
                // Font sizes come from the same tiers but are not multiplied by scaleFactor,
                // unlike the thumbnail, star and spacer, so text keeps its size when the card is
                // scaled.
                val textFontSize = when {
                    large -> when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 17.sp
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 24.sp
                    }
                    medium -> when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 19.sp
                        ScreenType.REGULAR_PORTRAIT -> 17.sp
                        ScreenType.EXPAND_LANDSCAPE -> 28.sp
                        ScreenType.EXPAND_PORTRAIT -> 28.sp
                    }
                    else -> when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 17.sp
                        ScreenType.REGULAR_PORTRAIT -> 17.sp
                        ScreenType.EXPAND_LANDSCAPE -> 22.sp
                        ScreenType.EXPAND_PORTRAIT -> 22.sp
                    }
                }

                // && binds tighter than ||, so the overflow test reads (small tier) || (not
                // clipped). The small tier always uses Visible with up to two lines. Large and
                // medium use one line and switch to Ellipsis only after a layout has reported
                // visual overflow. The layout callback is remembered without keys, which works
                // because it only captures the remembered isClipped state.
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    color = Color(0xFFFAFAFA),
                    fontSize = textFontSize,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    overflow = if (!large && !medium || !isClipped.value) TextOverflow.Visible else TextOverflow.Ellipsis,
                    maxLines = if (!large && !medium) 2 else 1,
                    onTextLayout = remember {
                        { result: TextLayoutResult ->
                            setTextClipped(
                                isClipped,
                                result.hasVisualOverflow
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Reports the group id to the caller first and only then navigates, so anything the callback sets
 * is in place before the detail route is pushed. The id is passed to Navigator.navigate as the
 * argument named currentRoute, together with the route name "content-group-detail".
 */
private fun imageThumbnailClick(
    onReadAllClick: (contentGroupId: Int) -> Unit,
    contentGroup: ContentGroup,
    navController: NavController,
    currentRoute: Int,
) {
    onReadAllClick(contentGroup.id)
    Navigator.navigate(
        navController,
        "content-group-detail",
        currentRoute,
    )
}
/**
 * Same sequence as imageThumbnailClick: the callback gets the group id, then navigation goes to
 * "content-group-detail" with that id.
 */
private fun lottieThumbnailClick(
    onReadAllClick: (contentGroupId: Int) -> Unit,
    contentGroup: ContentGroup,
    navController: NavController,
    currentRoute: Int,
) {
    onReadAllClick(contentGroup.id)
    Navigator.navigate(
        navController,
        "content-group-detail",
        currentRoute,
    )
}
/**
 * Sends the requested new state rather than the current one: a group with like = true produces
 * toggleFavoritePost(id, false). Repeated taps before the caller supplies a refreshed contentGroup
 * keep sending the same value, because the flag is read from the group that was passed in.
 */
private fun likeButtonClick(
    toggleFavoritePost: (contentGroupId: Int, isFavorite: Boolean) -> Unit,
    contentGroup: ContentGroup,
) {
    toggleFavoritePost(contentGroup.id, !contentGroup.like)
}
private fun commonContentGroupReadState(state: MutableState<Boolean>): Boolean {
    return state.value
}
/**
 * Writing a value equal to the current one into a mutableStateOf does not invalidate its readers.
 * Calling this on every text layout therefore recomposes the title only when overflow starts or
 * stops.
 */
private fun setTextClipped(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
/**
 * Number of content columns per grid row for each screen type. The lists divide item counts by it
 * and round up. For example, 10 items on REGULAR_LANDSCAPE fill ceil(10 / 3) = 4 rows, and the
 * last row holds one item.
 */
fun getColumn(screenType: ScreenType): Int {
    return when(screenType) {
        ScreenType.REGULAR_PORTRAIT -> 1
        ScreenType.REGULAR_LANDSCAPE -> 3
        ScreenType.EXPAND_PORTRAIT -> 2
        ScreenType.EXPAND_LANDSCAPE -> 3
    }
}
/**
 * Formats a duration as MM:SS, or as HH:MM:SS once it reaches an hour. Zero and negative values
 * return "00:00", and amounts smaller than one second are truncated away. Hours do not wrap at 24
 * and use more than two digits when needed. In seconds: 125 gives "02:05" and 3725 gives
 * "01:02:05" (1 h, 62 % 60 = 2 min, 5 s). With MILLISECONDS, 90000 gives "01:30". Locale.US keeps
 * the digits ASCII on any device locale.
 */
fun convertTime(time: Long, timeUnit: TimeUnit = TimeUnit.SECONDS): String {
    if (time <= 0) {
        return "00:00"
    }
    val hours = String.format(Locale.US, "%02d", timeUnit.toHours(time))
    val minutes = String.format(Locale.US, "%02d", timeUnit.toMinutes(time) % 60)
    val seconds = String.format(Locale.US, "%02d", timeUnit.toSeconds(time) % 60)
    return if (timeUnit.toHours(time) > 0) {
        "$hours:$minutes:$seconds"
    } else {
        "$minutes:$seconds"
    }
}
/**
 * Plays a Lottie animation from a network URL or an app asset, looping forever unless iterations
 * says otherwise. The prefix test ignores case and also matches "https". Until the composition has
 * loaded, LottieAnimation gets null and draws nothing.
 */
@Composable
fun CommonLottieAnimation(
    resource: String,
    modifier: Modifier = Modifier,
    iterations: Int = LottieConstants.IterateForever,
    scale: ContentScale = ContentScale.FillBounds,
) {
    // http로 시작하면 URL, 그 외에는 에셋 파일로 로딩
    val composition by rememberLottieComposition(
        if (resource.startsWith("http", true))
            LottieCompositionSpec.Url(resource)
        else
            LottieCompositionSpec.Asset(resource)
    )
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = iterations,
    )
    // Passing progress as a lambda makes the frame value be read during drawing. Each animation
    // frame then only redraws and does not recompose this function.
    LottieAnimation(
        composition,
        { progress },
        modifier = modifier,
        contentScale = scale,
    )
}
/**
 * ON/OFF 애니메이션 토글 위젯
 * - ON → OFF 전환 시 OFF 파일을 사용하여 전환 처리
 * - 처음 표시될 때는 애니메이션 없이 현재 상태로 바로 이동
 */
@Composable
fun SwitchLottieAnimation(
    isOn: Boolean, // 상태 값에 따라서 애니메이션 변화
    onResource: String, // ON 상태가 되었을 때 애니메이션
    offResource: String, // OFF 상태가 되었을 때 애니메이션
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.FillBounds,
) {
    // ON 상태 애니메이션 파일 로딩
    val onComposition = rememberLottieComposition(
        LottieCompositionSpec.Asset(onResource)
    )
    // OFF 상태 애니메이션 파일 로딩
    val offComposition = rememberLottieComposition(
        LottieCompositionSpec.Asset(offResource)
    )
    // On ↔ Off 상태 변환 구분값
    val previousOn = rememberSaveable { mutableStateOf<Boolean?>(null) }
    // On ↔ Off 상태 변환 구분에 따른 애니메이션 파일 교체
    val isReverseAnimationTransitionOn = previousOn.value != null && previousOn.value != isOn && !isOn
    // Trace on → off: previousOn is true and isOn is false, so the off asset is chosen and played
    // once. The effect then stores false, the reverse flag turns false, composition switches back
    // to the on asset, and the restarted effect snaps it to frame 0. Off → on plays the on asset
    // from 0 to 1 and leaves it on the last frame.
    val composition = if(isReverseAnimationTransitionOn) offComposition.value else onComposition.value
    // 현재 화면에 표시할 애니메이션 상태
    val lottieAnimatable = rememberLottieAnimatable()
    // 애니메이션 파일 교체 후 동작
    LaunchedEffect(key1 = isOn, key2 = composition) {
        // While the chosen asset is still loading, the effect does nothing. Because composition is
        // one of its keys, it runs again as soon as the asset arrives.
        composition ?: return@LaunchedEffect

        if (previousOn.value == null) {
            // 처음 표시 시 애니메이션 없이 현재 상태로 바로 이동
            lottieAnimatable.snapTo(composition, if (isOn) 1f else 0f)
            // Recording the first state is what lets later changes of isOn count as transitions.
            // rememberSaveable keeps previousOn across configuration changes, so a recreated
            // screen snaps to the saved state and does not replay the animation.
            previousOn.value = isOn
        } else if (previousOn.value == isOn) {
            // 상태 변화 없음 – 마지막 프레임 또는 첫 프레임으로 이동
            lottieAnimatable.snapTo(composition, if (isOn || isReverseAnimationTransitionOn) 1f else 0f)
        } else {
            // 상태 변환 시 처음부터 한 번 재생
            lottieAnimatable.snapTo(composition, 0f)
            // If isOn changes again while this plays, the effect is cancelled inside animate and
            // the next line never runs. previousOn then keeps the older value, and the new run
            // compares isOn against it.
            lottieAnimatable.animate(composition, iterations = 1)
            previousOn.value = isOn
        }
    }
    // Until the selected asset loads, no node is emitted. Neither the modifier's size nor its
    // click handler exist yet, so a star or heart cannot be tapped before its asset is ready.
    if (composition != null) {
        LottieAnimation(
            composition,
            { lottieAnimatable.progress },
            modifier = modifier,
            contentScale = scale,
            renderMode = RenderMode.HARDWARE,
        )
    }
}

// Shows the on or off Lottie asset and plays the matching one once whenever isOn changes.
@Composable
fun SeamlessSwitchLottieAnimation(
    isOn: Boolean,
    onResource: String,
    offResource: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.FillBounds,
) {
    val onComposition by rememberLottieComposition(LottieCompositionSpec.Asset(onResource))
    val offComposition by rememberLottieComposition(LottieCompositionSpec.Asset(offResource))

    val animationState = rememberLottieAnimatable()
    // lastOn is the state whose animation last played, and rememberSaveable keeps it across
    // configuration changes. isFirstComposition uses plain remember and resets to true when the
    // screen is recreated, so a recreated switch snaps to the end of lastOn's asset and does not
    // animate.
    var lastOn by rememberSaveable { mutableStateOf(isOn) }
    var isFirstComposition by remember { mutableStateOf(true) }

    LaunchedEffect(isOn, onComposition, offComposition) {
        // The target is the asset for the new state. Until it has loaded, the effect exits and
        // leaves isFirstComposition unchanged; it runs again when either composition key changes.
        val target = (if (isOn) onComposition else offComposition) ?: return@LaunchedEffect

        if (isFirstComposition) {
            val startComposition = if (lastOn) onComposition else offComposition
            // The first run snaps to the last frame of the asset that matches lastOn. If that
            // asset has not loaded yet, it uses the already loaded target instead.
            animationState.snapTo(startComposition ?: target, progress = 1f)
            isFirstComposition = false
            return@LaunchedEffect
        }

        if (isOn == lastOn) {
            // Same state, key changed (e.g. resource switch) → snap to new composition
            animationState.snapTo(target, progress = 1f)
            return@LaunchedEffect
        }

        // Debounce
        delay(32)
        // isOn is an effect key, so a new value that arrives during the 32 ms delay cancels this
        // run inside delay. A chip whose state turns on and off again within 32 ms therefore never
        // animates; only a value that outlasts the delay gets past this point.
        if (isOn == lastOn) return@LaunchedEffect

        lastOn = isOn

        // Snap to new composition with progress=0 (swaps content instantly), then animate
        animationState.snapTo(target, progress = 0f)
        // continueFromPreviousAnimate = false starts the animation fresh at frame 0 of target,
        // rather than resuming where an interrupted run stopped.
        animationState.animate(target, iterations = 1, continueFromPreviousAnimate = false)
    }

    // The drawn asset follows isOn at once, but the animatable's progress only changes inside the
    // effect. During the 32 ms wait the new asset is drawn at whatever progress the animatable
    // holds, which is 1 after a finished animation.
    val currentComposition = if (isOn) onComposition else offComposition
    currentComposition?.let {
        LottieAnimation(
            composition = it,
            progress = { animationState.progress },
            modifier = modifier,
            contentScale = contentScale,
            renderMode = RenderMode.HARDWARE,
        )
    }
}

/**
 * Shows nothing for Hidden. For First or Second, it plays that state's asset once from the start
 * each time the state changes, and calls onFinishOnce after the Second asset has finished playing.
 * Taps on the drawn animation call onClick, debounced to one per 200 ms.
 */
@Composable
fun SwitchStatefulLottieAnimation(
    lottieState: LottieState,
    firstResource: String,
    secondResource: String,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.FillBounds,
    onClick: () -> Unit = {},
    onFinishOnce: () -> Unit = {}
) {
    // Returning before rememberLottieComposition means neither asset is loaded while the state is
    // Hidden. Both start loading the first time the state becomes visible.
    if (lottieState == LottieState.Hidden) return

    val firstComposition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset(firstResource)
    )

    val secondComposition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset(secondResource)
    )

    val selectedComposition = when (lottieState) {
        LottieState.Hidden -> null
        LottieState.First -> firstComposition
        LottieState.Second -> secondComposition
    }

    selectedComposition?.let { comp ->
        // A fresh animatable per state, so switching restarts from the first frame
        key(lottieState) {
            val animatable = rememberLottieAnimatable()

            // Each state change creates a new keyed group with a new animatable, so playback
            // always starts at frame 0. If the state changes or the composable leaves composition
            // before animate returns, the coroutine is cancelled and onFinishOnce is not called.
            LaunchedEffect(comp) {
                animatable.snapTo(comp, progress = 0f)
                animatable.animate(comp, iterations = 1)
                if (lottieState == LottieState.Second) {
                    onFinishOnce()
                }
            }

            val interactionSource = remember { MutableInteractionSource() }

            // The click goes on the caller's modifier, so the tap area is the animation's own
            // bounds. While the selected asset is still loading nothing is composed, so no click
            // handler exists.
            val clickableMod = modifier.debounceClickable(
                interactionSource = interactionSource,
                indication = null,
                debounceTime = 200L,
                onClick = { onClick() }
            )

            LottieAnimation(
                composition = comp,
                progress = { animatable.progress },
                contentScale = scale,
                modifier = clickableMod,
                renderMode = RenderMode.HARDWARE
            )
        }
    }
}

/**
 * Four visual states for a selectable item. ON plays once when the item becomes selected, and IDLE
 * then loops while it stays selected. When not selected, OFF_ANIM plays the off asset once if
 * isOffAnimated is true; otherwise OFF_STATIC holds the on asset's first frame.
 */
@Composable
fun IdleStatefulLottieAnimation(
    isSelected: Boolean,
    isOffAnimated: Boolean,
    idleResource: String,
    onResource: String,
    offResource: String,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.FillBounds,
) {
    val idleComposition by rememberLottieComposition(LottieCompositionSpec.Asset(idleResource))
    val onComposition by rememberLottieComposition(LottieCompositionSpec.Asset(onResource))
    val offComposition by rememberLottieComposition(LottieCompositionSpec.Asset(offResource))

    // Starting at isSelected means an item that is already selected when first shown goes straight
    // to the looping IDLE state and never plays ON.
    var onAnimFinished by remember { mutableStateOf(isSelected) }
    var firstLoad by remember { mutableStateOf(true) }

    // The first run only clears firstLoad, so the starting value of isSelected never triggers ON.
    // After that, each change to true resets onAnimFinished and ON plays. A change to false leaves
    // onAnimFinished unchanged, which has no effect because activeState ignores it when the item
    // is not selected.
    LaunchedEffect(isSelected) {
        if (firstLoad) {
            firstLoad = false
        } else if (isSelected) {
            onAnimFinished = false
        }
    }

    // Trace: unselected → selected gives ON. When ON finishes, onAnimFinished becomes true and the
    // state turns into IDLE. Deselecting gives OFF_ANIM or OFF_STATIC. If the item is deselected
    // during ON, the ON group is disposed and its effect is cancelled before setting the flag, and
    // the next selection plays ON from frame 0 again.
    val activeState = when {
        isSelected && onAnimFinished -> "IDLE"
        isSelected && !onAnimFinished -> "ON"
        isOffAnimated -> "OFF_ANIM"
        else -> "OFF_STATIC"
    }

    // Each state gets its own group, so the animatable is recreated on every state change
    key(activeState) {
        // OFF_STATIC draws the on asset. The effect below only snaps it to frame 0 and does not
        // animate it, so the item shows the on asset's first frame.
        val composition = when (activeState) {
            "IDLE" -> idleComposition
            "ON" -> onComposition
            "OFF_ANIM" -> offComposition
            "OFF_STATIC" -> onComposition
            else -> idleComposition
        }

        val lottieAnimatable = rememberLottieAnimatable()

        // Every state starts from frame 0. IDLE then loops until the state changes, ON plays once
        // and sets onAnimFinished to move on to IDLE, and OFF_ANIM plays once and stays on its
        // last frame. A null composition skips all of this, and the effect runs again when the
        // asset has loaded.
        LaunchedEffect(composition, activeState) {
            if (composition == null) return@LaunchedEffect
            lottieAnimatable.snapTo(composition = composition, progress = 0f)
            when (activeState) {
                "IDLE" -> lottieAnimatable.animate(
                    composition = composition,
                    iterations = LottieConstants.IterateForever
                )
                "ON" -> {
                    lottieAnimatable.animate(
                        composition = composition,
                        iterations = 1
                    )
                    onAnimFinished = true
                }
                "OFF_ANIM" -> lottieAnimatable.animate(
                    composition = composition,
                    iterations = 1
                )
            }
        }

        LottieAnimation(
            composition = composition,
            progress = { lottieAnimatable.progress },
            modifier = modifier,
            renderMode = RenderMode.HARDWARE,
            contentScale = scale
        )
    }
}

/**
 * How ButtonWithState sizes its width: AUTO wraps the content, FILL takes the full width the
 * parent allows.
 */
enum class ButtonWidthMode {
    AUTO, FILL
}

/**
 * How ButtonWithState sizes its height: AUTO wraps the content, FILL takes the full height the
 * parent allows.
 */
enum class ButtonHeightMode {
    AUTO, FILL
}

/**
 * Draws a filled pie slice inside a bordered circle, where progress 1 fills the whole circle.
 * Changes to progress animate over 500 ms, while the first composition starts directly at the
 * given value. The default startAngle of -90 starts the slice at the top, and Compose sweeps
 * clockwise from there.
 */
@Composable
fun PieProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    progressColor: Color = Color.DarkGray,
    backgroundColor: Color = Color.LightGray,
    borderColor: Color = Color.Black,
    strokeWidth: Dp = 2.dp,
    startAngle: Float = -90f
) {
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(500),
        label = "ProgressAnimation"
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Drawing order is background circle, then slice, then border. The border is drawn last so
        // the slice's edge never covers it.
        Canvas(modifier = Modifier.matchParentSize()) {
            // Worked example at density 2 in a 100 × 60 px box with the default 2.dp (4 px)
            // stroke: diameter 60, drawn diameter 56, radius 28, arc top-left at (22, 2).
            // Subtracting the stroke keeps the border inside the box, because a stroke is centred
            // on the radius: 28 + 4 / 2 = 30, half the shorter side.
            val diameterPx = min(size.width, size.height)
            val strokeWidthPx = strokeWidth.toPx()
            val drawDiameter = diameterPx - strokeWidthPx
            val radius = drawDiameter / 2f
            val topLeft = Offset(
                (size.width - drawDiameter) / 2f,
                (size.height - drawDiameter) / 2f
            )

            // 배경
            drawCircle(
                color = backgroundColor,
                radius = radius,
                center = center
            )

            // Pie 영역
            drawArc(
                color = progressColor,
                startAngle = startAngle,
                sweepAngle = 360f * animatedProgress,
                useCenter = true,
                topLeft = topLeft,
                size = Size(drawDiameter, drawDiameter),
                style = Fill
            )

            // 바깥 테두리
            drawCircle(
                color = borderColor,
                radius = radius,
                center = center,
                style = Stroke(width = strokeWidthPx)
            )
        }
    }
}

/**
 * Material button that shows either a loading pie or its text. While loading, the button is
 * disabled even if enabled is true, and the pie replaces the text; with text null and not loading,
 * the button is empty. The pie is given progress 1f, so it is drawn full and does not show real
 * progress.
 */
@Composable
fun ButtonWithState(
    text: String? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    buttonWidthMode: ButtonWidthMode = ButtonWidthMode.AUTO,
    buttonHeightMode: ButtonHeightMode = ButtonHeightMode.AUTO,
    onClick: () -> Unit
) {
    Button(
        modifier = Modifier
            .then(
                if (buttonWidthMode == ButtonWidthMode.FILL)
                    Modifier.fillMaxWidth()
                else
                    Modifier.wrapContentWidth()
            )
            .then(
                if (buttonHeightMode == ButtonHeightMode.FILL)
                    Modifier.fillMaxHeight()
                else
                    Modifier.wrapContentHeight()
            ),
        enabled = enabled && !loading,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        onClick = onClick,
    ) {
        when {
            loading -> PieProgressIndicator(
                progress = 1f,
                modifier = Modifier.size(28.dp),
                progressColor = Color.Green,
                backgroundColor = Color.White,
                borderColor = Color.Green,
            )

            text != null -> Text(text = text, fontSize = 16.sp)
        }
    }
}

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
    // The title's layout reports overflow into this flag, and the next pass picks Ellipsis over
    // Clip from it. It starts false, so the first frame clips.
    var isTitleOverflowing by remember { mutableStateOf(false) }
    // Card size comes from the screen type, the compact flag and, when useScale is set, the scale.
    // For example, non-compact REGULAR_PORTRAIT at scale 1.1 gives a 352.dp × 239.8.dp card.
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

    // The outer Box lets the like button sit on top of the column at its bottom-right corner. The
    // title row leaves room for it with a trailing spacer.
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
            val thumbnailHeight = when (screenType) {
                ScreenType.REGULAR_PORTRAIT -> if (isCompact) 117.dp else 180.dp
                ScreenType.REGULAR_LANDSCAPE -> if (isCompact) 117.dp else 108.dp
                ScreenType.EXPAND_PORTRAIT -> if (isCompact) 175.5.dp else 198.dp
                ScreenType.EXPAND_LANDSCAPE -> if (isCompact) 175.5.dp else 219.dp
            }
            val thumbnailCorner = when (screenType) {
                ScreenType.REGULAR_PORTRAIT -> if (isCompact) 16.dp else 24.dp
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

                // Original content gets a blue background plus inner padding around the image, so
                // a thin band of that colour frames the thumbnail. Other content gets zero
                // padding, so the image covers the whole gray background.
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
                            // Taps are ignored completely while this card downloads. Otherwise, in
                            // a downloadable list: games go to onExtra5; non-games with
                            // ActionType.NONE go to onExtra1, onExtra2 or onExtra3 for status
                            // NONE, SELECT or DOWNLOADED; any other action type goes to onExtra4.
                            // Each of these receives content.id. Outside downloadable lists, the
                            // tap opens the content through onItemClick.
                            if (!isDownloading) {
                                if (isDownloadable) {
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
                    // The badge appears for anything with a positive duration or of type GAME.
                    // Inside it, only VIDEO gets a time label and only GAME gets the game image,
                    // so a positive duration on another type draws an empty badge.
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
                    // The badge sits at the bottom-left corner, moved right and up by badgeOffset.
                    // The horizontal shift follows useScale, but in compact mode the vertical
                    // shift is not scaled: compact REGULAR_PORTRAIT at scale 1.5 moves the badge
                    // 18.dp right and 12.dp up.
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
                        when {
                            content.type == "VIDEO" -> {
                                // Each entry reads `if (isCompact) fixed else (base * factor)`,
                                // because the trailing `if` is the right operand of `*`. Compact
                                // time labels therefore never scale, while non-compact
                                // REGULAR_PORTRAIT at scale 0.8 gets 12.8.sp. The same form is
                                // used for the game image, spacer, row, title and like sizes
                                // below.
                                val timeFontSize = when (screenType) {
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
                                // duration is cut to whole seconds by toLong before formatting, so
                                // 65.9 shows as "01:05".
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
                                // The game image is sized directly, and the badge's wrapped width
                                // is taken from it.
                                val gameWidth = when (screenType) {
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
                        // Overlay image stretched over the whole thumbnail box. It is drawn after
                        // the badge, so it sits on top of it.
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
                // Selection only counts in downloadable lists; a SELECT status anywhere else draws
                // no border and no dimming. The overlay dims the thumbnail while the card is
                // selected or downloading, and adds a 2.dp or 3.dp white border when it is
                // selected.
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
                    // Icon padding and size are multiplied by the scale but do not depend on
                    // isCompact, except for the REGULAR_PORTRAIT icon size.
                    val iconPadding = when (screenType) {
                        ScreenType.REGULAR_PORTRAIT -> 16.dp
                        ScreenType.REGULAR_LANDSCAPE -> 12.dp
                        ScreenType.EXPAND_PORTRAIT -> 16.dp
                        ScreenType.EXPAND_LANDSCAPE -> 18.dp
                    }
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
                        // While downloading, the corner shows a pie with the given progress in
                        // place of any icon, and the thumbnail tap is ignored as well.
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
                            if (isDownloadable) {
                                // ContentType.valueOf throws IllegalArgumentException when
                                // content.type matches no ContentType name, so every type reaching
                                // a downloadable list must be one of them. Games always show the
                                // download-off icon; other types show select-default, select-on or
                                // download-done according to status.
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
                                // The icon uses the same routing as a thumbnail tap in a
                                // downloadable list, so tapping either one has the same effect. It
                                // is only composed when the card is not downloading.
                                Image(
                                    modifier = Modifier
                                        .size(iconSize * if (useScale) scale else 1f)
                                        .align(Alignment.TopEnd)
                                        .debounceClickable(
                                            downloadInteractionSource,
                                            null,
                                            debounceTime = 500L,
                                        ) {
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
                                    // ContentPermissionType.valueOf(accessScope) likewise throws
                                    // for a scope string outside that enum. The lock only marks
                                    // the card: a thumbnail tap still calls onItemClick for locked
                                    // content, and any access decision is left to the caller.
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

            // Examples: non-compact REGULAR_PORTRAIT at scale 1.5 gives 9.dp; compact EXPAND
            // screens get a fixed 8.dp, while non-compact ones get 6.dp times the scale.
            val spacerHeight = when (screenType) {
                ScreenType.REGULAR_PORTRAIT -> if (isCompact) 4.dp else 6.dp * if (useScale) scale else 1f
                ScreenType.REGULAR_LANDSCAPE -> if (isCompact) 4.dp else 4.dp * if (useScale) scale else 1f
                ScreenType.EXPAND_PORTRAIT,
                ScreenType.EXPAND_LANDSCAPE -> if (isCompact) 8.dp else 6.dp * if (useScale) scale else 1f
            }
            Spacer(modifier = Modifier.height(spacerHeight))

            // The row height also sizes the NEW sticker and the trailing spacer. The sticker is
            // therefore square, and the space kept free for the like button is as wide as the row
            // is tall.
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

                // An empty title drops both the sticker and the title text, leaving only the
                // trailing spacer in the row.
                if (content.title.isNotEmpty()) {
                    // 2-1. New Icon
                    if (content.sticker.uppercase() == "NEW") {
                        // The sticker check uppercases the string first, so "new" and "New" match
                        // as well.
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
                        // One line only: Clip on the first pass, then Ellipsis once onTextLayout
                        // reports visual overflow. The weight(1f) box gives the title whatever
                        // width the sticker, gap and trailing spacer leave.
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

                Spacer(
                    modifier = Modifier
                        .width(rowHeight)
                        .fillMaxHeight()
                )
            }
        }

        // The like button's height is scaled by useScale even in compact mode, but its width is
        // fixed there. For example, compact REGULAR_PORTRAIT at scale 1.5 gives 24.dp × 72.dp.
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
        // The heart shows content.like, and a tap hands the whole content to onItemLikeClick, so
        // the caller decides the new value. Its 200 ms debounce is shorter than the 500 ms on the
        // thumbnail and download icon.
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
        isSelectMode || playingSound -> {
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
            // The popup path plays the button sound first and then passes the content to onPopup.
            // The select path plays no sound, ignores games through the early return, and ignores
            // the DOWNLOADED status in both action branches.
            onPlaySound(R.raw.button_01)
            onPopup(content)
        }
    }
}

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

/**
 * Empty box whose width equals a non-compact CommonContent card's width for the same screen type.
 * When isHeightAffected is true, both width and height are multiplied by scaleSize; otherwise the
 * base size is used. For example, EXPAND_PORTRAIT at 0.9 gives 316.8.dp × 213.3.dp.
 */
@Composable
fun EmptyContent(
    screenType: ScreenType,
    isHeightAffected: Boolean = true,
    scaleSize: Float,
    modifier: Modifier = Modifier
) {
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
    Box(
        modifier = modifier
            .width((width * if (isHeightAffected) scaleSize else 1f).dp)
            .height((height * if (isHeightAffected) scaleSize else 1f).dp)
    )
}

/**
 * Back button, group icon, title and, for COMMON groups only, a like toggle laid out in one row.
 * Start and end padding each take the larger of horizontalPadding and a per-screen minimum. For
 * example, horizontalPadding 12.dp on EXPAND_PORTRAIT gives 18.dp at the start and 36.dp at the
 * end.
 */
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
        Row (modifier = Modifier.fillMaxSize().padding(start = maxOf(horizontalPadding, paddingStart), top = 0.dp, end = maxOf(horizontalPadding, paddingEnd), bottom = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            val interactionSource = remember { MutableInteractionSource() }
            val isPressed by interactionSource.collectIsPressedAsState()

            // The back image switches to its enabled drawable while pressed. The pressed state
            // comes from the same interaction source that the debounced click uses.
            val painter = rememberAsyncImagePainter(
                model = if (isPressed) R.drawable.content_btn_back_enabled else R.drawable.content_btn_back
            )

            val sizeBack = when(screenType) {
                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 36.dp
                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 54.dp
            }

            // Back goes through Navigator.popBackStack on the given controller, and the click
            // below allows one tap per 500 ms.
            val onClick = {
                Navigator.popBackStack(navController)
            }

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

            // COMMON groups take their icon and title from the header, the other named group types
            // use built-in drawables and strings, and any remaining type, such as SEARCH, falls
            // back to the recent icon with an empty title. Only the header icon is clipped to a
            // circle.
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

            Box(modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart) {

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

            if (groupType == ContentGroupType.COMMON) {
                // The like image shows header.like, and a tap passes its negation to onLikeChange.
                // The image only changes once the caller supplies a header with the new value.
                val painter = if (header.like) {
                    rememberAsyncImagePainter(model = R.drawable.content_group_detail_btn_like)
                } else {
                    rememberAsyncImagePainter(model = R.drawable.content_group_detail_btn_like_default)
                }

                val sizeLiked = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 42.dp
                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 63.dp
                }

                val interactionSource = remember { MutableInteractionSource() }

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

/**
 * One Lottie chip per content type. A chip is selected when the pager's current page equals its
 * index, so contentTypeList must be in pager page order. When enable is true, a tap reports the
 * type and then scrolls the pager to that page, and the selection follows the page.
 */
@Composable
fun ContentCategoryChips(
    screenType: ScreenType,
    enable: Boolean,
    pagerState: PagerState,
    orientation: Orientation,
    contentTypeList: List<String>,
    onItemSelected: (String) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()

    val modifier = Modifier
        .wrapContentSize()
    val arrangement = when(screenType) {
        ScreenType.REGULAR_LANDSCAPE -> Arrangement.spacedBy(12.dp)
        ScreenType.REGULAR_PORTRAIT -> Arrangement.spacedBy(8.dp)
        ScreenType.EXPAND_LANDSCAPE -> Arrangement.spacedBy(18.dp)
        ScreenType.EXPAND_PORTRAIT -> Arrangement.spacedBy(12.dp)
    }

    Row (
        modifier = modifier,
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.Top
    ) {
        contentTypeList.forEachIndexed { i, item ->
            key(item) {
                // key(item) ties each chip's remembered state, including its Lottie animatable, to
                // the type string rather than its position. If the list is reordered, that state
                // moves with the chip.
                val selected = pagerState.currentPage == i
                // Asset names are built from the lowercased type and orientation name. For
                // example, type "VIDEO" with orientation.name "LANDSCAPE" gives
                // content_type_btn_video_landscape_press.json when selected and
                // content_type_btn_video_landscape.json otherwise.
                val defaultLottie = "content_type_btn_${item.lowercase()}_${orientation.name.lowercase()}_press.json"
                val backLottie = "content_type_btn_${item.lowercase()}_${orientation.name.lowercase()}.json"
                // The first chip is wider than the rest, while every chip has the same height for
                // a given screen type.
                val w = if (i == 0) when(screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 102.dp
                    ScreenType.REGULAR_PORTRAIT -> 102.dp
                    ScreenType.EXPAND_LANDSCAPE -> 153.dp
                    ScreenType.EXPAND_PORTRAIT -> 153.dp
                } else when(screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 76.dp
                    ScreenType.REGULAR_PORTRAIT -> 64.dp
                    ScreenType.EXPAND_LANDSCAPE -> 114.dp
                    ScreenType.EXPAND_PORTRAIT -> 96.dp
                }
                val h = if (i == 0) when(screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 48.dp
                    ScreenType.REGULAR_PORTRAIT -> 52.dp
                    ScreenType.EXPAND_LANDSCAPE -> 72.dp
                    ScreenType.EXPAND_PORTRAIT -> 78.dp
                } else when(screenType) {
                    ScreenType.REGULAR_LANDSCAPE -> 48.dp
                    ScreenType.REGULAR_PORTRAIT -> 52.dp
                    ScreenType.EXPAND_LANDSCAPE -> 72.dp
                    ScreenType.EXPAND_PORTRAIT -> 78.dp
                }
                val interactionSource = remember { MutableInteractionSource() }
                val chipModifier = Modifier
                    .size(
                        width = w,
                        height = h
                    )
                    .debounceClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        debounceTime = 500L
                    ) {
                        // Taps are dropped while enable is false. onItemSelected runs before the
                        // scroll starts. The scroll runs in this composable's coroutine scope, so
                        // an unfinished scroll is cancelled if the chips leave composition.
                        if (enable) {
                            coroutineScope.launch {
                                onItemSelected(item)
                                pagerState.animateScrollToPage(i)
                            }
                        }
                    }
                // SeamlessSwitchLottieAnimation waits 32 ms before animating, so a chip whose
                // selection turns on and off again within that time does not animate.
                SeamlessSwitchLottieAnimation(
                    isOn = selected,
                    onResource = defaultLottie,
                    offResource = backLottie,
                    modifier = chipModifier
                )
            }
        }
    }
}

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

    // Both counts are null when the selected type has no list. videoCount counts VIDEO items,
    // while downloadCheckCount counts DOWNLOADED items of any type. For example, 4 videos that are
    // all downloaded, with nothing else downloaded, gives 4 == 4: the button reads as completed
    // and taps do nothing.
    val videoCount = typedContentList[selectedContentType]?.count { it.type == "VIDEO" }

    val downloadCheckCount = typedContentList[selectedContentType]?.count{ it.status == DownloadCheckType.DOWNLOADED }

    val allDownloaded = videoCount == downloadCheckCount

    // Nothing is drawn unless the selected type holds at least one video and the action type is
    // something other than NONE.
    if(videoCount !=null  && videoCount > 0 ){

        if(actionType != ActionType.NONE) {



            val downloadInteractionSource = remember { MutableInteractionSource() }

            val isDownloadPressed by downloadInteractionSource.collectIsPressedAsState()




            val DownloadRectShape =
                RoundedCornerShape(
                    size = when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 12.dp
                        ScreenType.REGULAR_PORTRAIT -> 12.dp
                        ScreenType.EXPAND_LANDSCAPE -> 18.dp
                        ScreenType.EXPAND_PORTRAIT  -> 18.dp
                    }
                )

            // While pressed, the button background is tinted through the same interaction source
            // the debounced click uses. The border and the background share one rounded shape.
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


                    // Remembered with every value it reads as a key, so the debounced click never
                    // runs an outdated branch. Once everything is downloaded a tap does nothing.
                    // Otherwise it calls onCancelDownload while downloading and
                    // onDownloadModeClicked when idle.
                    val onClickLambda = remember(allDownloaded, isDownloading, onCancelDownload, onDownloadModeClicked) {
                        {
                            if (!allDownloaded) {
                                if (isDownloading) {
                                    onCancelDownload()
                                } else {
                                    onDownloadModeClicked()
                                }
                            }
                        }
                    }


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


                                    // Only landscape screens show a text label; portrait shows the
                                    // icon alone. The label checks isDownloading first, then
                                    // allDownloaded, then showCancel, and otherwise uses the
                                    // action type.
                                    if(screenType == ScreenType.REGULAR_LANDSCAPE || screenType == ScreenType.EXPAND_LANDSCAPE){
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




                                    // The icon uses its own order: showCancel first, then
                                    // isDownloading, then DELETE, then the done or download icon
                                    // according to allDownloaded. With DELETE, the icon does not
                                    // depend on allDownloaded.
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

/**
 * Header row with category chips at the start and the download button at the end, faded as a whole
 * by alpha. Chips only accept taps while isExpanded is true. isDownloadMode and isDownloadEnabled
 * are passed to ContentDownload as showCancel and isDownloading.
 */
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
    // Horizontal padding is the larger of horizontalPadding and this per-screen minimum. For
    // example, REGULAR_PORTRAIT with 8.dp gives 20.dp.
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
            // Starts at the first content type, or an empty string when the list is empty. It is
            // remembered without keys, so it changes only when a chip is tapped, not when the
            // pager is swiped or when contentTypeList changes.
            val selectedContentType = remember { mutableStateOf(contentTypeList.firstOrNull() ?: "") }
            // These Crashlytics calls run on every recomposition of this row. They log a
            // breadcrumb and record the current page, the selected type and list contents as
            // custom keys attached to later crash reports.
            FirebaseCrashlytics.getInstance().run {
                log("ContentCollapsibleHeader - Load data")
                setCustomKey("page", pagerState.currentPage)
                setCustomKey("selectedContentType", selectedContentType.value)
                setCustomKey("contentTypeList", contentTypeList.toString())
                setCustomKey("typedContentList", typedContentList[selectedContentType.value]?.toString() ?: "")
            }

            // With a single type, no chips are drawn and a weighted box takes up the free width.
            // Under SpaceBetween, this keeps the download button at the end of the row.
            if (contentTypeList.size > 1) {
                ContentCategoryChips(
                    screenType = screenType,
                    enable = isExpanded,
                    pagerState = pagerState,
                    orientation = orientation,
                    contentTypeList = contentTypeList,
                    onItemSelected = { contentType ->
                        selectedContentType.value = contentType
                    }
                )
            } else {
                Box(modifier = Modifier.weight(1f))
            }

            // An empty selection, which happens when contentTypeList is empty, hides the download
            // button.
            if (selectedContentType.value.isNotEmpty()) {
                ContentDownload(
                    screenType = screenType,
                    selectedContentType = selectedContentType.value,
                    typedContentList = typedContentList,
                    actionType = actionType,
                    showCancel = isDownloadMode,
                    isDownloading = isDownloadEnabled,
                    onDownloadModeClicked = onDownloadModeClicked,
                    onCancelDownload = onCancelDownload
                )
            }
        }
    }

    FirebaseCrashlytics.getInstance().log("ContentCollapsibleHeader - Load data Ok")
}

// Shimmer loading skeletons for a single card and for a list of cards,
// sized per screen type and scaled by a factor.
private const val DATA_MODULUS = 30
/**
 * Number of skeleton cards the shimmer list lays out. It sets the row count: 30 over 3 columns
 * gives 10 rows, over 2 gives 15, and over 1 gives 30.
 */
private const val PLACEHOLDER_ITEM_COUNT = 30

/**
 * Shimmering skeleton card whose thumbnail height, gap and title-bar height match the non-compact
 * CommonContent values for each screen type. Every length is multiplied by scale, while the corner
 * radii keep their fixed values.
 */
@Composable
fun ShimmerCommonContent(
    screenType: ScreenType,
    scale: Float,
) {
    when (screenType) {
        // For example, at scale 1.1 this gives a 211.2.dp × 149.6.dp card with a 118.8.dp
        // thumbnail block.
        ScreenType.REGULAR_LANDSCAPE -> {
            val contentWidth = 192.dp * scale
            val contentHeight = 136.dp * scale

            Column(
                modifier = Modifier
                    .width(contentWidth)
                    .height(contentHeight)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(108.dp * scale)
                        .clip(RoundedCornerShape(16.dp))
                        .shimmerEffect()
                )

                Spacer(modifier = Modifier.height(4.dp * scale))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp * scale)
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerEffect()
                )
            }
        }

        ScreenType.REGULAR_PORTRAIT -> {
            val contentWidth = 320.dp * scale
            val contentHeight = 214.dp * scale

            Column(
                modifier = Modifier
                    .width(contentWidth)
                    .height(contentHeight)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp * scale)
                        .clip(RoundedCornerShape(16.dp))
                        .shimmerEffect()
                )

                Spacer(modifier = Modifier.height(6.dp * scale))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp * scale)
                        .clip(RoundedCornerShape(8.dp))
                        .shimmerEffect()
                )
            }
        }

        ScreenType.EXPAND_LANDSCAPE -> {
            val contentWidth = 389.3f.dp * scale
            val contentHeight = 257.dp * scale

            Column(
                modifier = Modifier
                    .width(contentWidth)
                    .height(contentHeight)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(219.dp * scale)
                        .clip(RoundedCornerShape(24.dp))
                        .shimmerEffect()
                )

                Spacer(modifier = Modifier.height(6.dp * scale))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp * scale)
                        .clip(RoundedCornerShape(12.dp))
                        .shimmerEffect()
                )
            }
        }

        ScreenType.EXPAND_PORTRAIT -> {
            val contentWidth = 352.dp * scale
            val contentHeight = 237.dp * scale

            Column(
                modifier = Modifier
                    .width(contentWidth)
                    .height(contentHeight)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(198.dp * scale)
                        .clip(RoundedCornerShape(24.dp))
                        .shimmerEffect()
                )

                Spacer(modifier = Modifier.height(6.dp * scale))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp * scale)
                        .clip(RoundedCornerShape(12.dp))
                        .shimmerEffect()
                )
            }
        }
    }
}

@Composable
fun ShimmerCommonContentList(
    modifier: Modifier = Modifier,
    screenType: ScreenType = ScreenType.REGULAR_LANDSCAPE,
    horizontalPadding: Dp,
    contentGroupType: ContentGroupType = ContentGroupType.COMMON,
) {
    // Crashlytics breadcrumbs mark the start and end of this composition; the first one includes
    // the group type name.
    FirebaseCrashlytics.getInstance().log("ShimmerCommonContentList - Load ${contentGroupType.name}")
    BoxWithConstraints(
        modifier = modifier.fillMaxSize()
    ) {
        val column = getColumn(screenType)
        val row = ceil(PLACEHOLDER_ITEM_COUNT.toDouble() / column).toInt()
        // scale is the usable width divided by the screen type's reference width minus its
        // padding, and dividing Dp by Dp gives a plain Float. For example, REGULAR_LANDSCAPE with
        // maxWidth 700.dp and horizontalPadding 16.dp gives 668 / 608 ≈ 1.099, which then
        // multiplies the margins below.
        val actualWidth = maxWidth - horizontalPadding * 2
        val scale = actualWidth / when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> {
                640.dp - 32.dp
            }

            ScreenType.REGULAR_PORTRAIT -> {
                360.dp - 40.dp
            }

            ScreenType.EXPAND_LANDSCAPE -> {
                1280.dp - 64.dp
            }

            ScreenType.EXPAND_PORTRAIT -> {
                800.dp - 72.dp
            }
        }
        // Each margin is a base value times scale. For example, 18.dp on EXPAND screens at scale
        // 0.9 becomes 16.2.dp.
        val miniMargin = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> {
                8.dp
            }

            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> {
                18.dp
            }
        } * scale
        val verticalMargin = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> {
                16.dp
            }

            ScreenType.REGULAR_PORTRAIT -> {
                20.dp
            }

            ScreenType.EXPAND_LANDSCAPE -> {
                24.dp
            }

            ScreenType.EXPAND_PORTRAIT -> {
                24.dp
            }
        } * scale
        val footerHeight = when (screenType) {
            ScreenType.REGULAR_LANDSCAPE -> {
                12.dp
            }

            ScreenType.REGULAR_PORTRAIT -> {
                14.dp
            }

            ScreenType.EXPAND_LANDSCAPE -> {
                23.dp
            }

            ScreenType.EXPAND_PORTRAIT -> {
                20.dp
            }
        } * scale

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = horizontalPadding
                )
        ) {
            // Search results get extra leading items before the grid, and miniMargin is passed on
            // as the space beneath them.
            if (contentGroupType == ContentGroupType.SEARCH) {
                item {
                    with(ShimmerSearchItem(screenType)) { Content() }
                }
                item(content = `ComposableSingletons$ComponentKt`.lambda_1)
                item {
                    ShimmerSpacerItem(
                        searchDescriptionBottomSpace = miniMargin
                    )
                }
            }
            // All skeleton rows go into one lazy item, so they are composed together rather than
            // row by row. footerHeight is passed as the vertical gap between rows.
            item {
                ShimmerRowsItem(
                    rows = row,
                    verticalItemSpace = footerHeight,
                    columns = column,
                    screenType = screenType,
                    scaleFactor = scale,
                    contentListSize = DATA_MODULUS,
                )
            }
        }
    }

    FirebaseCrashlytics.getInstance().log("ShimmerCommonContentList - Load Ok")
}

/**
 * 콘텐츠 목록 UI
 */
@Composable
fun CommonContentList(
    modifier: Modifier = Modifier,
    lazyListState: LazyListState,
    screenType: ScreenType = ScreenType.REGULAR_LANDSCAPE,
    user: User,
    padding: Dp,
    hasCollapsibleHeader: Boolean = false,
    contentGroupType: ContentGroupType = ContentGroupType.COMMON,
    searchKeyword: String = "",
    isSpecial: Boolean,
    selectedContentType: String = "ALL",
    showFooter: Boolean = false,
    contentGroupId: Int = 0,
    contentList: List<Content>,
    actionType: ActionType = ActionType.DOWNLOAD,
    isEditing: Boolean = false,
    selectedIndex: Int = -1,
    itemSpacing: Float = 0f,
    highlightIndex: Int = -1,
    sendLogRawIds: Set<Pair<String, Int>>,
    onSearch: (newSearchKeyword: String) -> Unit = {},
    onContentClick: (Content) -> Unit = {},
    onContentLongClick: (Content) -> Unit = {},
    onFirstVisibleChanged: (firstVisibleItemIndex: Int) -> Unit = {},
    onPageChanged: (page: Int) -> Unit = {},
    onScrollEnd: (page: Int) -> Unit = {},
    onSelectIndex: (Int) -> Unit = {},
    onSelectCount: (Int) -> Unit = {},
) {
    // rowSize rounds up so that a partial last row still gets its own item: 7 contents over 3
    // columns give 3 rows.
    val column = getColumn(screenType)
    val rowSize = ceil((contentList.size.toDouble() / column)).toInt()

    LaunchedEffect(lazyListState) {
        // snapshotFlow reads the layout info again whenever scrolling changes it, and emits the
        // indices of lazy items whose vertical midpoint lies inside the viewport.
        // distinctUntilChanged drops emissions where that list has not changed.
        snapshotFlow {
            lazyListState.layoutInfo.let { layoutInfo ->
                val anchor = layoutInfo.viewportStartOffset
                val bottom = layoutInfo.viewportEndOffset

                // 아이템 중앙점이 뷰포트 안에 있는 아이템의 인덱스
                layoutInfo.visibleItemsInfo.filter { item ->
                    val itemMidPoint = item.size / 2 + item.offset
                    // Example with a viewport from 0 to 1000: an item at offset 900 with size 300
                    // has its midpoint at 1050 and is left out, while one at offset -100 with size
                    // 300 has its midpoint at 50 and is kept.
                    anchor <= itemMidPoint && itemMidPoint <= bottom && item.offset < bottom
                }.map { it.index }
            }
        }.distinctUntilChanged().collect { indexList ->
            if (indexList.isEmpty()) return@collect

            contentList.let { list ->
                val startIndex = if (hasCollapsibleHeader) {
                    ((indexList.first() - 1) * column).coerceAtLeast(0)
                } else {
                    (indexList.first() * column).coerceAtLeast(0)
                }

                val lastIndex = if (hasCollapsibleHeader) {
                    ((indexList.last()) * column).coerceAtMost(list.size - 1)
                } else {
                    ((indexList.last() + 1) * column).coerceAtMost(list.size - 1)
                }

                for (index in startIndex..lastIndex) {
                    if (list.isEmpty()) break
                    val item = list.getOrNull(index) ?: continue
                    val viewedId = Pair(selectedContentType, item.id)
                    if (sendLogRawIds.contains(viewedId)) continue
                }
            }
        }
    }

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
    ) {
        LazyColumn(
            state = lazyListState,
            modifier = Modifier
                .fillMaxSize()
                .padding(start = padding, end = padding),
            verticalArrangement = Arrangement.Top,
            contentPadding = PaddingValues(top = 32.dp, bottom = 183.dp),
        ) {
            // 컨텐츠 목록
            contentGrid10(
                contentList = contentList,
                screenType = screenType,
                rowSize = rowSize,
                column = column,
                user = user,
                isSpecial = isSpecial,
                actionType = actionType,
                isEditing = isEditing,
                itemSpacing = itemSpacing,
                selectedIndex = selectedIndex,
                highlightIndex = highlightIndex,
                onContentClick = onContentClick,
                onContentLongClick = onContentLongClick,
                onSelectIndex = onSelectIndex,
                onSelectCount = onSelectCount,
            )
        }
    }
}

/**
 * Adds one list item per grid row of contentList, each drawn by [CommonContentListItem] with
 * itemSpacing (in dp) below it. Nothing downloads from this list, and the item's select callbacks
 * all report the tapped content's id to onSelectIndex.
 */
private fun LazyListScope.contentGrid10(
    contentList: List<Content>,
    screenType: ScreenType,
    rowSize: Int,
    column: Int,
    user: User,
    isSpecial: Boolean,
    actionType: ActionType,
    isEditing: Boolean,
    itemSpacing: Float,
    selectedIndex: Int,
    highlightIndex: Int,
    onContentClick: (Content) -> Unit,
    onContentLongClick: (Content) -> Unit,
    onSelectIndex: (Int) -> Unit,
    onSelectCount: (Int) -> Unit,
) {
    // Each grid row is a separate lazy item without a key, so rows are identified by position and
    // composed only when scrolled near the viewport. The value returned by CommonContentListItem
    // is called with the item scope as its argument.
    for (rowIndex in 0 until rowSize) {
        item {
            CommonContentListItem(
                verticalItemSpace = itemSpacing.dp,
                columns = column,
                rowIndex = rowIndex,
                screenType = screenType,
                scaleFactor = 1f,
                contentList = contentList,
                user = user,
                itemEditMode = isEditing,
                actionType = actionType,
                isDownloading = false,
                downloadId = -1,
                downloadProgress = 0f,
                downloadErrorId = -1,
                onItemClick = onContentClick,
                onItemLikeClick = {},
                onAddDownloadItemClicked = onSelectIndex,
                onRemoveDownloadItemClicked = onSelectIndex,
                onAddDeleteItemClicked = onSelectIndex,
                onRemoveDeleteItemClicked = onSelectIndex,
            )(this)
        }
    }
}

// Bottom menu with a select-all or deselect-all button and an action button,
// sized and spaced by the screen type.
@Composable
fun BottomMenu(
    screenType: ScreenType,
    horizontalPadding: Dp,
    visible: Boolean,
    hidden: Boolean,
    allSelected: Boolean,
    actionType: ActionType = ActionType.DOWNLOAD,
    onSelectAll: () -> Unit = {},
    onDeselectAll: () -> Unit = {},
    onAction: () -> Unit = {},
) {
    // hidden removes the menu from composition entirely. visible = false keeps it composed, but at
    // zero height.
    if (hidden) return

    val height = if (visible) {
        when (screenType) {
            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 76.dp
            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 128.dp
        }
    } else 0.dp

    val spacing = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE -> 16.dp
        ScreenType.REGULAR_PORTRAIT -> 12.dp
        ScreenType.EXPAND_LANDSCAPE -> 24.dp
        ScreenType.EXPAND_PORTRAIT -> 18.dp
    }

    val buttonHeight = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 48.dp
        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 72.dp
    }

    val radius = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 12.dp
        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 18.dp
    }

    val textSize = when (screenType) {
        ScreenType.REGULAR_LANDSCAPE -> 18.sp
        ScreenType.REGULAR_PORTRAIT -> 18.sp
        ScreenType.EXPAND_LANDSCAPE -> 29.sp
        ScreenType.EXPAND_PORTRAIT -> 27.sp
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(Color(0xF5363BC1))
            .padding(horizontal = horizontalPadding, vertical = 0.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Both the first button's click and its label follow allSelected. When everything is
        // selected it reads unselect-all and calls onDeselectAll; otherwise it reads select-all
        // and calls onSelectAll.
        val selectAllInteractionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .weight(1f)
                .height(buttonHeight)
                .background(Color(0x66FAFAFA), RoundedCornerShape(radius))
                .debounceClickable(
                    selectAllInteractionSource,
                    null,
                    debounceTime = 200L,
                    onClick = if (allSelected) onDeselectAll else onSelectAll
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = if (allSelected)
                    stringResource(R.string.common_unselect_all)
                else
                    stringResource(R.string.common_select_all),
                color = Color.White,
                fontSize = textSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }

        val actionInteractionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .weight(1f)
                .height(buttonHeight)
                .background(Color.White, RoundedCornerShape(radius))
                .debounceClickable(
                    actionInteractionSource,
                    null,
                    debounceTime = 200L,
                    onClick = onAction
                ),
            contentAlignment = Alignment.Center
        ) {
            // DELETE shows the delete label; every other action type, including NONE, shows
            // download.
            Text(
                text = when (actionType) {
                    ActionType.DELETE -> stringResource(R.string.common_delete)
                    else -> stringResource(R.string.common_download)
                },
                color = Color(0xFF212098),
                fontSize = textSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Positions a tab indicator that follows the pager while it is swiped, moving its left edge and
 * width between the current tab and the neighbouring tab in the swipe direction. When the pager
 * has no pages, it returns this unchanged.
 */
fun Modifier.customPagerTabIndicatorOffset(
        pagerState: PagerState,
        tabPositions: List<TabPosition>
) = composed {
    // Early return if there are no pages
    if (pagerState.pageCount == 0) {
        return@composed this
    }
    // The current page is clamped to the last tab, so a pager with more pages than tabs keeps the
    // indicator on the final tab.
    val currentTabPosition = tabPositions[min(tabPositions.lastIndex, pagerState.currentPage)]
    // Calculate the offset and width for the indicator
    val indicatorOffset: Dp
    val indicatorWidth: Dp

    // A positive offset fraction means the pager is moving toward the next page, and anything else
    // means toward the previous one. At exactly 0 this picks the previous tab, but the zero
    // fraction makes the interpolation 0, so the indicator stays on the current tab.
    val nextPage = pagerState.currentPage + if (pagerState.currentPageOffsetFraction > 0f) 1 else -1
    val nextTabPosition = tabPositions.getOrNull(nextPage)
    if (nextTabPosition != null) {
        // Interpolate towards the neighbouring tab in the swipe direction by the scroll fraction
        val rangeOffset = abs(nextPage - pagerState.currentPage)
        // nextPage is always one away from currentPage, so rangeOffset is 1 and snapEffect is just
        // the absolute fraction. Example: on page 2 with fraction -0.3, nextPage is 1 and the left
        // edge sits 30% of the way from tab 2's left to tab 1's.
        val snapEffect = abs(pagerState.currentPageOffsetFraction / max(rangeOffset, 1))

        indicatorOffset = lerp(currentTabPosition.left, nextTabPosition.left, snapEffect)

        // Interpolate width between two tabs
        indicatorWidth =
                lerp(currentTabPosition.width, nextTabPosition.width, snapEffect).absoluteValue
    } else {
        // No neighbouring tab in the swipe direction, use the clamped tab as is
        indicatorOffset = currentTabPosition.left
        // Reached when swiping past the first or last tab, or when the clamped current tab has no
        // neighbour in the list.
        indicatorWidth = currentTabPosition.width
    }

    // Apply the calculated properties to the modifier
    fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart, unbounded = false)
            .offset(x = indicatorOffset, y = 0.dp)
            .width(indicatorWidth)
            .clip(RoundedCornerShape(2.dp))
}

/**
 * Absolute value of a Dp, applied to the interpolated indicator width.
 */
private val Dp.absoluteValue: Dp
    get() = Dp(value = abs(value))

/**
 * Compares elements with ==, so nested lists are compared by their own equals. It returns true
 * only for equal sizes with equal items at every index, and two empty lists are equal. Every pair
 * is compared before all checks the results, so it does not stop at the first mismatch.
 */
fun List<*>.deepEquals(other: List<*>): Boolean {
    if (size == other.size) {
        return mapIndexed { index, any -> any == other[index] }.all { isEqual -> isEqual }
    }
    return false
}

/**
 * Calls onChange with the visible grid items whenever that list changes, skipping empty lists.
 * Reading layoutInfo here makes the caller recompose on layout changes. The effect restarts only
 * when the new list is not equal to the previous key.
 */
@Composable
fun LazyGridState.OnChangeVisibleItem(onChange: (List<LazyGridItemInfo>) -> Unit = {}) {
    val currentVisibleItem = layoutInfo.visibleItemsInfo
    LaunchedEffect(currentVisibleItem) {
        if (currentVisibleItem.isNotEmpty()) {
            onChange(currentVisibleItem)
        }
    }
}

/**
 * Calls loadMore each time the grid moves from not-at-bottom to showing its last item, and also
 * when no item is visible, which includes an empty grid. derivedStateOf reduces each scroll to one
 * Boolean, and snapshotFlow emits only when that Boolean changes, so staying at the bottom does
 * not repeat the call. The first collection emits the current value, so a grid already at the
 * bottom calls loadMore once on entry.
 */
@Composable
fun LazyGridState.OnBottomReached(loadMore: () -> Unit) {

    // Remember a derived state for calculating when the bottom of the list is reached
    val shouldLoadMore = remember {
        derivedStateOf {
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            if (lastVisibleItem == null) {
                true
            } else {
                lastVisibleItem.index == layoutInfo.totalItemsCount - 1
            }
        }
    }
    LaunchedEffect(shouldLoadMore) {
        snapshotFlow { shouldLoadMore.value }
                .collect {
                    // if should load more, then invoke loadMore
                    if (!it) return@collect
                    loadMore()
                }
    }
}

@Composable
fun PagerState.OnChangePage(onChange: (currentPage: Int) -> Unit = {}) {
    // Runs onChange with the current page on first composition and again on every page change.
    // Reading currentPage here recomposes the caller on each change, and the new key restarts the
    // effect.
    LaunchedEffect(currentPage) { onChange(currentPage) }
}

// A width or height of 0.dp makes the area fill that dimension.
@Composable
fun SpaceArea(width: Dp = 0.dp, height: Dp = 0.dp, color: Color = Color.Transparent) {
    Box(
        modifier = Modifier
            .then(if (width != 0.dp) Modifier.width(width) else Modifier.fillMaxWidth())
            .then(if (height != 0.dp) Modifier.height(height) else Modifier.fillMaxHeight())
            .background(color)
    )
}

/**
 * Full-width strip of the given height, because SpaceArea fills the width when width is left at
 * 0.dp.
 */
@Composable
fun ItemDivider(height: Dp = 1.dp, color: Color = Color.Transparent) {
    SpaceArea(height = height, color = color)
}


/**
 * Top bar with a back button and a title, with one size set shared by both regular screen types
 * and another by both expanded ones. emphasized picks the stronger background colour. The back tap
 * pops through Navigator and is debounced to one per 500 ms.
 */
@Composable
fun SettingTopAppBar(
    screenType: ScreenType,
    navController: NavController,
    title: String,
    emphasized: Boolean = true
) {
    // The zero starting values are always replaced, because the when below covers all four
    // ScreenType values.
    var BAR_HEIGHT   = 0.dp
    var LEADING_ICON_SIZE = 0.dp
    var HORIZON_SPACE = 0.dp
    var FONT_SIZE = 0.sp
    var SPACER_WIDTH = 0.dp

    when (screenType) {
        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> {
            BAR_HEIGHT   = 68.dp
            LEADING_ICON_SIZE = 36.dp
            HORIZON_SPACE = 12.dp
            FONT_SIZE = 20.sp
            SPACER_WIDTH = 8.dp

        }
        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> {
            BAR_HEIGHT   = 102.dp
            LEADING_ICON_SIZE = 54.dp
            HORIZON_SPACE = 18.dp
            FONT_SIZE = 30.sp
            SPACER_WIDTH = 12.dp
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(BAR_HEIGHT)
            .background(if (emphasized) Color(0xFF3257C6) else Color(0xF524369D)),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(BAR_HEIGHT)
                .padding(horizontal = HORIZON_SPACE),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val interactionSource = remember { MutableInteractionSource() }

            Image(
                painter = rememberAsyncImagePainter(R.drawable.content_btn_back),
                contentDescription = "image description",
                modifier = Modifier.size(LEADING_ICON_SIZE)
                    .debounceClickable(interactionSource, null, debounceTime = 500L) {
                        Navigator.popBackStack(navController)
                    },
                contentScale = ContentScale.FillBounds
            )

            Spacer(modifier = Modifier.width(SPACER_WIDTH).fillMaxHeight())

            Text(
                text = title,
                modifier = Modifier.wrapContentSize(),
                color = Color(0xFFEAEAEA),
                fontSize = FONT_SIZE,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}

// Page count for a content pager: a single page unless there are more than two content types.
fun contentPagerCount(contentTypeCount: Int) = if (contentTypeCount > 2) {
    // Examples: 0, 1 or 2 types give 1 page; 3 types give 3 pages.
    contentTypeCount
} else {
    1
}
