package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.navigation.NavController
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import java.util.Locale
import java.util.concurrent.TimeUnit
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.presentation.util.Navigator

private fun commonContentGroupOpenDetailA(
    onReadAllClick: (contentGroupId: String) -> Unit,
    contentGroup: ContentGroup,
    navController: NavController,
    currentRoute: Int,
) {
    // The id is passed to the callback before the detail route is opened.
    onReadAllClick(contentGroup.id)
    Navigator.navigate(
        navController,
        "content-group-detail",
        currentRoute,
    )
}
private fun commonContentGroupOpenDetailB(
    onReadAllClick: (contentGroupId: String) -> Unit,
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
private fun commonContentGroupToggleLike(
    toggleFavoritePost: (contentGroupId: String, isFavorite: Boolean) -> Unit,
    contentGroup: ContentGroup,
) {
    // The negated current like is sent as the new favorite value.
    toggleFavoritePost(contentGroup.id, !contentGroup.like)
}
private fun commonContentGroupReadState(state: MutableState<Boolean>): Boolean {
    return state.value
}
private fun commonContentGroupWriteState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
fun getColumn(screenType: ScreenType): Int {
    // With no else branch, every ScreenType must be listed here.
    return when(screenType) {
        ScreenType.REGULAR_PORTRAIT -> 1
        ScreenType.REGULAR_LANDSCAPE -> 3
        ScreenType.EXPAND_PORTRAIT -> 2
        ScreenType.EXPAND_LANDSCAPE -> 3
    }
}
/**
 * Hours are not wrapped, so 3725 seconds gives "01:02:05", 125 gives "02:05", and zero or negative
 * gives "00:00".
 */
fun convertTime(time: Long, timeUnit: TimeUnit = TimeUnit.SECONDS): String {
    if (time <= 0) {
        return "00:00"
    }
    // Locale.US keeps the digits ASCII whatever the device locale.
    val hours = String.format(Locale.US, "%02d", timeUnit.toHours(time))
    val minutes = String.format(Locale.US, "%02d", timeUnit.toMinutes(time) % 60)
    val seconds = String.format(Locale.US, "%02d", timeUnit.toSeconds(time) % 60)
    return if (timeUnit.toHours(time) > 0) {
        "$hours:$minutes:$seconds"
    } else {
        "$minutes:$seconds"
    }
}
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
    // Progress is passed as a lambda, so it is read at draw time and each frame does not recompose
    // this function.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = iterations,
    )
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
    // Only an ON to OFF change plays the OFF file. Once it finishes, previousOn becomes false, the
    // key changes to the ON file, and the resting OFF state is frame 0 of the ON file.
    val composition = if(isReverseAnimationTransitionOn) offComposition.value else onComposition.value
    // 현재 화면에 표시할 애니메이션 상태
    val lottieAnimatable = rememberLottieAnimatable()
    // 애니메이션 파일 교체 후 동작
    LaunchedEffect(key1 = isOn, key2 = composition) {
        // While a file is still loading, composition is null. The effect runs again when it
        // arrives, because composition is a key.
        composition ?: return@LaunchedEffect

        // previousOn is saveable, so after recreation the widget snaps to its state and does not
        // replay the transition.
        if (previousOn.value == null) {
            // 처음 표시 시 애니메이션 없이 현재 상태로 바로 이동
            lottieAnimatable.snapTo(composition, if (isOn) 1f else 0f)
            previousOn.value = isOn
        } else if (previousOn.value == isOn) {
            // 상태 변화 없음 – 마지막 프레임 또는 첫 프레임으로 이동
            lottieAnimatable.snapTo(composition, if (isOn || isReverseAnimationTransitionOn) 1f else 0f)
        } else {
            // 상태 변환 시 처음부터 한 번 재생
            lottieAnimatable.snapTo(composition, 0f)
            // animate suspends until one play ends. If isOn or composition changes first, the
            // effect is cancelled and previousOn keeps its old value.
            lottieAnimatable.animate(composition, iterations = 1)
            previousOn.value = isOn
        }
    }
    // Until a file has loaded, nothing is drawn.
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
