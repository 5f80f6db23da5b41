/*
 * Prototype Compose screens, mostly experiments with scrolling and layout. ProtoScreen watches the
 * first visible item of a list state to decide whether a menu should show. It picks one of two
 * layouts from the window width class, and it sets the activity's orientation while it is on
 * screen. The two collapsible-header screens keep a header offset in state and feed it to a
 * NestedScrollConnection, which takes vertical scroll before the body and shifts the body's top
 * padding to match. After a fling they animate a partly collapsed header to an end position. The
 * other composables show fixed text lists, category chips or only log the screen size.
 */
package kr.co.sysavan.bbsworld.presentation

import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.compose.animation.core.animate
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import timber.log.Timber

/**
 * Composes one of two layouts and passes them a flag that follows the list's scroll direction. The
 * list state is created here, so the flag follows whichever layout attaches that state to a lazy
 * list.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun ProtoScreen(navController: NavController, widthSizeClass: WindowWidthSizeClass) {
    val context = LocalContext.current
    calculateWindowSizeClass(context as ComponentActivity).widthSizeClass

    val listState = rememberLazyListState()
    // Index and offset seen on the last scroll-direction check. The derived state below compares
    // against them and then overwrites them.
    val lastIndex = remember { mutableIntStateOf(0) }
    val lastOffset = remember { mutableIntStateOf(0) }
    val visibleMenu = remember { mutableStateOf(true) }

    val type = ScreenConfig.rememberLayoutType()
    Timber.d("TEST1234 ==== ${type.name}")

    // True when the first visible index has gone down, or when the index is unchanged and its
    // scroll offset has gone down. For example, going from index 5 to 3 gives true, and index 2
    // moving from offset 100 to 40 gives true. An equal index and offset give false. The last
    // values are updated inside the derivation so the next read compares against this one.
    val scrollingDownState = remember {
        derivedStateOf {
            val scrollingDown: Boolean
            if (listState.firstVisibleItemIndex != lastIndex.intValue) {
                scrollingDown = listState.firstVisibleItemIndex < lastIndex.intValue
            } else {
                scrollingDown = listState.firstVisibleItemScrollOffset < lastOffset.intValue
            }

            lastIndex.intValue = listState.firstVisibleItemIndex
            lastOffset.intValue = listState.firstVisibleItemScrollOffset
            scrollingDown
        }
    }

    val isScrollingDown = scrollingDownState.value
    // The effect is keyed on the boolean, so it runs again only when the direction flips, not on
    // every scroll frame.
    LaunchedEffect(isScrollingDown) {
        visibleMenu.value = scrollingDownState.value
    }

    // Both layouts get the same menu flag and list state. Only the width class decides which one
    // is composed.
    if (widthSizeClass == WindowWidthSizeClass.Compact) {
        VerticalScreen(visibleMenu.value, listState, Modifier.fillMaxSize().background(Color.White))
    } else {
        HorizontalScreen(visibleMenu.value, listState, Modifier.fillMaxSize().background(Color.White))
    }
    
    // Keyed on Unit, so this runs once when the screen enters composition and not on
    // recomposition. It asks for sensor-driven orientation and then logs according to the
    // orientation value read back from the activity.
    DisposableEffect(Unit) {
        val activity = context as ComponentActivity
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        when (activity.requestedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> {
                Timber.d("TEST1234 ==== POP")
            }
            else -> {
                Timber.d("TEST1234 ==== POL")
            }
        }

        // Resets the request when the screen leaves composition, so the system chooses orientation
        // again for whatever is shown next.
        onDispose {
            (context as ComponentActivity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }
}

/**
 * Shows twenty fixed entries built once through remember. They all sit in a single lazy item, so
 * the whole column is composed together rather than row by row.
 */
@Composable
fun PScreen() {
    val contentItems = remember {
        listOf(
            ContentItem(1L, "컨텐츠 1", "설명 텍스트"),
            ContentItem(2L, "컨텐츠 2", "설명 텍스트"),
            ContentItem(3L, "컨텐츠 3", "설명 텍스트"),
            ContentItem(4L, "컨텐츠 4", "설명 텍스트"),
            ContentItem(5L, "컨텐츠 5", "설명 텍스트"),
            ContentItem(6L, "컨텐츠 6", "설명 텍스트"),
            ContentItem(7L, "컨텐츠 7", "설명 텍스트"),
            ContentItem(8L, "컨텐츠 8", "설명 텍스트"),
            ContentItem(9L, "컨텐츠 9", "설명 텍스트"),
            ContentItem(10L, "컨텐츠 10", "설명 텍스트"),
            ContentItem(11L, "컨텐츠 11", "설명 텍스트"),
            ContentItem(12L, "컨텐츠 12", "설명 텍스트"),
            ContentItem(13L, "컨텐츠 13", "설명 텍스트"),
            ContentItem(14L, "컨텐츠 14", "설명 텍스트"),
            ContentItem(15L, "컨텐츠 15", "설명 텍스트"),
            ContentItem(16L, "컨텐츠 16", "설명 텍스트"),
            ContentItem(17L, "컨텐츠 17", "설명 텍스트"),
            ContentItem(18L, "컨텐츠 18", "설명 텍스트"),
            ContentItem(19L, "컨텐츠 19", "설명 텍스트"),
            ContentItem(20L, "컨텐츠 20", "설명 텍스트")
        )
    }

    val listState = rememberLazyListState()

    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize()
    ) {
        item {
            PScreenItemContent(contentItems)
        }
    }
}

/**
 * Fills the given space with a flat light grey background.
 */
@Composable
fun HorizontalScreen(showMenu: Boolean, listState: LazyListState, modifier: Modifier) {
    Box(modifier = Modifier.fillMaxSize().background(Color(0xFFF3F3F3)))
}

/**
 * Fills the given space with a flat light grey background.
 */
@Composable
fun VerticalScreen(showMenu: Boolean, listState: LazyListState, modifier: Modifier) {
    Box(modifier = Modifier.fillMaxSize().background(Color.LightGray))
}

/**
 * Top-level chip titles. Inside CategoryChips the parameter of the same name shadows this list.
 */
val categories = listOf(
    "오늘의 추천",
    "인기 영상",
    "인기 게임",
    "신규 영상",
    "오리지널"
)

/**
 * One horizontal row of rounded chips, one per title. When showMenu is true every size is larger:
 * row height 88dp instead of 80dp, start padding 20dp instead of 16dp, and top and bottom padding
 * 24dp instead of 20dp.
 */
@Composable
fun CategoryChips(showMenu: Boolean, categories: List<String>) {
    val categoryListHeight = if (showMenu) 88.dp else 80.dp
    val categoryChipPadding = if (showMenu) 20.dp else 16.dp

    LazyRow(
        modifier = Modifier.fillMaxWidth().height(categoryListHeight).padding(start = categoryChipPadding, top = if (showMenu) 24.dp else 20.dp, end = 0.dp, bottom = if (showMenu) 24.dp else 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        itemsIndexed(
            items = categories
        ) { index, title ->
            Column(
                modifier = Modifier.height(height = 56.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                // Clip comes before background so the fill follows the 12dp rounded corners.
                // Padding comes last, so it insets the text inside the filled shape.
                val modifier = Modifier
                        .height(50.dp)
                        .clip(RoundedCornerShape(12.dp)) // 모서리 둥근 처리
                        .border((0.dp), MaterialTheme.colorScheme.primary, RoundedCornerShape(12.dp))
                        .background(Color(0xFFECEDFF))
                        .padding(horizontal = 24.dp) // 텍스트 좌우 패딩
                val contentAlignment = Alignment.Center

                Box(modifier = modifier, contentAlignment = contentAlignment) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
        }
    }
}

/**
 * Emits no UI. It reads the current configuration and logs whether the width is at least 1000dp,
 * with both dimensions.
 */
@Composable
fun StickyCollapsibleHeaderList() {
    val configuration = LocalConfiguration.current

    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    if (screenWidth >= 1000.dp) {
        Timber.d("TEST1234 ==== TabletLayout : ${screenWidth} | ${screenHeight}")
    } else {
        Timber.d("TEST1234 ==== PhoneLayout : ${screenWidth} | ${screenHeight}")
    }

}

/**
 * Header whose full height is 200dp plus the status bar inset. It slides up by as much as the
 * 200dp content part while the body's top padding follows its bottom edge. The body is only let to
 * move the header down when it is scrolled to the top.
 */
@Composable
fun StickyCollapsibleHeaderListX() {
    // Body Scroll State
    val bodyScrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current

    // System Inset (상태바 높이)
    val systemBarsInsets = WindowInsets.systemBars.getTop(density)
    val systemBarsHeight = with(density) { systemBarsInsets.toDp() }

    // Header Heights (순수 컨텐츠 영역 높이 + 상태바 높이)
    val maxHeaderAreaContentHeightDp = 200.dp // 순수 컨텐츠 영역의 최대 높이

    val maxHeaderAreaHeightPx = with(density) { maxHeaderAreaContentHeightDp.toPx() }

    // 전체 Header 영역(상태바 + 컨텐츠 최대 높이)
    val totalHeaderMaxHeightDp = maxHeaderAreaContentHeightDp + systemBarsHeight
    val totalHeaderMaxHeightPx = with(density) { totalHeaderMaxHeightDp.toPx() }

    // Header Box의 수직 오프셋 (픽셀 단위)
    val headerOffsetPx = remember { mutableStateOf(0f) }

    // Body Content의 상단 패딩 (Header Box의 바닥에 연결)
    val contentVisibleOffsetPx = remember(totalHeaderMaxHeightPx, systemBarsInsets) {
        mutableStateOf((totalHeaderMaxHeightPx + headerOffsetPx.value).coerceAtLeast(systemBarsInsets.toFloat()))
    }

    // Recreated when any height it clamps against changes, so the limits always match the current
    // density and inset.
    val nestedScrollConnection = remember(totalHeaderMaxHeightPx, maxHeaderAreaHeightPx, systemBarsInsets) {
        object : NestedScrollConnection {
            /**
             * A downward drag while the body is not at its top goes entirely to the body. Any
             * other delta moves the header first, clamped to between minus the content height and
             * 0, and only the part actually used is returned. Example at density 2 (content height
             * 400px): offset -50 with -80 available gives -130 and uses -80. At -400 a further -30
             * uses nothing, and the body scrolls.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Body Scroll이 최상단일 때만 Header가 Expand되도록 한다.
                if (available.y > 0f && bodyScrollState.value > 0) {
                    return Offset.Zero
                }
                val oldOffset = headerOffsetPx.value
                val newOffset = (oldOffset + available.y).coerceIn(-maxHeaderAreaHeightPx, 0f)

                headerOffsetPx.value = newOffset
                // Body는 Header 바닥에 붙이되 상태바 아래로는 올라가지 않게 한다.
                contentVisibleOffsetPx.value =
                    (totalHeaderMaxHeightPx + newOffset).coerceAtLeast(systemBarsInsets.toFloat())
                // The parent consumes only the difference, so the body receives whatever was
                // clipped by the clamp.
                return Offset(0f, newOffset - oldOffset)
            }

            /**
             * A header left between fully open and fully closed snaps to 0 if leftover velocity is
             * positive. Otherwise, including zero velocity, it snaps to fully collapsed. The
             * animation is launched and not awaited, so this returns at once and reports no
             * velocity used.
             */
            override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                // 중간에 멈춘 Header를 펼치거나 접힌 상태로 맞춘다.
                val current = headerOffsetPx.value
                if (current < 0f && current > -maxHeaderAreaHeightPx) {
                    val target = if (available.y > 0f) 0f else -maxHeaderAreaHeightPx
                    scope.launch {
                        // Updates the offset and the body padding together on every frame, so the
                        // body stays attached to the header while it animates.
                        animate(current, target) { value, _ ->
                            headerOffsetPx.value = value
                            contentVisibleOffsetPx.value =
                                (totalHeaderMaxHeightPx + value).coerceAtLeast(systemBarsInsets.toFloat())
                        }
                    }
                }
                return Velocity.Zero
            }
        }
    }

    // nestedScroll on the parent lets the connection see the scroll the child verticalScroll
    // produces. Only horizontal system bar insets are applied here, because the top inset is built
    // into the header height.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(connection = nestedScrollConnection) // NestedScroll 적용
            .windowInsetsPadding(
                WindowInsets.systemBars.only(
                    WindowInsetsSides.Horizontal
                )
            )
            .background(Color.White)
    ) {
        // 1. Body (스크롤되는 콘텐츠)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = with(density) { contentVisibleOffsetPx.value.toDp() }) // Header Box 바닥에 연결
                .verticalScroll(bodyScrollState)
        ) {
            repeat(50) { // 긴 스크롤 콘텐츠
                Text(
                    text = "Body Item $it",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .height(50.dp)
                        .background(Color.LightGray)
                )
            }
        }

        // 2. Header Container
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(totalHeaderMaxHeightDp)
                .offset(y = with(density) { headerOffsetPx.value.toDp() })
                .background(Color.Red)
        ) {
            // Draws a strip the height of the status bar at the top of the header, and only when
            // that inset is nonzero.
            if (systemBarsInsets > 0) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(systemBarsHeight)
                        .background(Color.Gray.copy(alpha = 0.5f)) // 시각적 구분
                )
            }
            // 3. Visible Content Area Box
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f) // Header Container 내에서 남은 공간을 차지
                    .background(Color.Blue)
                    .padding(16.dp)
            ) {
                Text(text = "Header Content", color = Color.White)
            }
        }
    }
}
/**
 * 80dp header placed below the top safe-drawing inset. It moves up by as much as its own height
 * while the body padding follows its bottom. Example at density 2 with a 48px inset: offset -60
 * puts the header at -12px, which is -6dp, and the body padding at 48 + 160 - 60 = 148px, which is
 * 74dp.
 */
@Composable
fun StickyCollapsibleHeaderListN() {
    val bodyScrollState = rememberScrollState() // Body 콘텐츠의 스크롤 상태
    val scope = rememberCoroutineScope() // 애니메이션을 위한 코루틴 스코프

    val density = LocalDensity.current // Density 인스턴스 가져오기

    // System Inset (상태바 높이) 계산
    val systemBarsInsets = WindowInsets.safeDrawing.getTop(density)
    
    val systemBarsHeight = with(density) { systemBarsInsets.toDp() } // px를 Dp로 변환

    // Header Heights (순수 컨텐츠 영역 높이)
    val maxHeaderVisibleHeightDp = 80.dp // 최대 Visible 높이

    val maxHeaderVisibleHeightPx = with(density) { maxHeaderVisibleHeightDp.toPx() }
    val minHeaderVisibleHeightPx = 0f // 최소 Visible Height는 0.dp

    // Header Offset (연속, 픽셀 단위) - Header 컨텐츠(Visible Area)의 수직 위치를 제어
    val headerContentOffsetPx = remember { mutableStateOf(0f) }
    // Keyed on the offset value read during composition, so each offset change recomposes and
    // recomputes the header's position in dp.
    val headerOffsetDp = remember(headerContentOffsetPx.value, systemBarsHeight) {
        with(density) {
            (systemBarsInsets + headerContentOffsetPx.value).toDp()
        }
    }

    val contentVisibleOffsetDp = remember(headerContentOffsetPx.value, systemBarsHeight) {
        with(density) {
            (systemBarsInsets + (maxHeaderVisibleHeightPx + headerContentOffsetPx.value)).toDp()
        }
    }

    // NestedScrollConnection 정의
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * No check of the body's position here, so the header takes every delta, in either
             * direction, before the body, clamped to between -80dp in px and 0.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val oldOffset = headerContentOffsetPx.value
                val newOffset = (oldOffset + available.y)
                    .coerceIn(
                        minHeaderVisibleHeightPx - maxHeaderVisibleHeightPx,
                        0f
                    )

                headerContentOffsetPx.value = newOffset
                return Offset(0f, newOffset - oldOffset)
            }

            /**
             * Takes positive scroll the body could not use, but only when the body is at its top.
             * It opens the header toward 0 and returns the amount used.
             */
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Body에서 소비하지 못한 Scroll(Header가 Expand되어야 할 경우)을 Header로 전달
                // available.y가 양수일 때 (스크롤 업, 즉 아래로 스와이프)
                if (available.y > 0f) {
                    // Body Scroll이 최상단일 때만 Header가 Expand되도록 한다.
                    if (bodyScrollState.value == 0) {
                        val oldOffset = headerContentOffsetPx.value
                        val newOffset = (oldOffset + available.y).coerceAtMost(0f)

                        headerContentOffsetPx.value = newOffset
                        return Offset(0f, newOffset - oldOffset) // 소비한 만큼 반환
                    }
                }
                return Offset.Zero // 남은 것은 없음
            }

            /**
             * Lets the whole fling reach the body first. The header only reacts afterwards, in
             * onPostFling.
             */
            override suspend fun onPreFling(available: Velocity): Velocity {
                return Velocity.Zero // Header가 일단 연속 Scroll 처리하므로 개입 x
            }

            /**
             * Positive leftover velocity with the header not fully open animates it to 0. Negative
             * velocity with the header not fully closed animates it to -80dp in px. In both cases
             * all available velocity is reported as used, and zero velocity changes nothing.
             */
            override suspend fun onPostFling(
                consumed: Velocity,
                available: Velocity
            ): Velocity {
                if (available.y > 0f) { // Header를 펼쳐야 함 (available.y > 0)
                    if (headerContentOffsetPx.value < 0f) {
                        scope.launch {
                            animateHeaderExpand(
                                headerContentOffsetPx,
                                0f,
                            )
                        }
                        return available
                    }
                } else if (available.y < 0f) { // Header가 접혀야 함 (available.y < 0)
                    if (headerContentOffsetPx.value > (minHeaderVisibleHeightPx - maxHeaderVisibleHeightPx)) {
                        scope.launch {
                            animateHeaderCollapse(
                                headerContentOffsetPx,
                                (minHeaderVisibleHeightPx - maxHeaderVisibleHeightPx),
                            )
                        }
                        return available
                    }
                }
                return Velocity.Zero
            }
        }
    }

    // Children are drawn in order: body, then header above it, then the status-bar strip above
    // both. The strip therefore covers the header wherever it slides under the inset.
    Box(modifier = Modifier
        .fillMaxSize()
        .nestedScroll(nestedScrollConnection) // NestedScroll 적용
        .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal))
        .background(Color.White)
    ) {
        // 1. Body (스크롤되는 콘텐츠)
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = contentVisibleOffsetDp) // Header Visible Area 바닥에 연결
                .verticalScroll(bodyScrollState)
        ) {
            repeat(50) { // 긴 스크롤 콘텐츠
                Text(
                    text = "Body Item $it",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                        .height(50.dp)
                        .background(Color.LightGray)
                )
            }
        }

        // 2. Header (고정된 영역) - Body 위에 그려지도록 Z-Index 조정
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(maxHeaderVisibleHeightDp) // 헤더 영역 높이 (고정)
                .offset(y = headerOffsetDp) // 이 Offset으로 헤더 컨텐츠의 수직 위치를 조정
                .background(Color.Blue) // Header Background

                .padding(16.dp) // Header 내 컨텐츠 패딩
        ) {
            Text("Header Content", color = Color.White)
        }

        // The strip is added only when there is a top inset to cover.
        if (systemBarsInsets > 0) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(systemBarsHeight)
                    .background(Color.Gray.copy(alpha = 0.8f)) // 시각적 구분
            )
        }
        
    }
}

/**
 * Writes each item as a title padded on all sides, followed by its subtitle padded only
 * horizontally.
 */
@Composable
fun PScreenItemContent(contentItems: List<ContentItem>) {
    Column {
        contentItems.forEach { item ->
            Text(text = item.title, modifier = Modifier.padding(16.dp))
            Text(text = item.subtitle, modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
}

/** Animates the header's offset from where it stands to [target]. */
suspend fun animateHeaderExpand(headerOffsetPx: MutableState<Float>, target: Float) {
    // animate uses its default spring and calls the block on every frame. It suspends until the
    // target is reached, or until the launching coroutine is cancelled, which leaves the offset
    // where it stopped.
    animate(headerOffsetPx.value, target) { value, _ -> headerOffsetPx.value = value }
}

/** The same move as [animateHeaderExpand], toward the collapsed offset. */
suspend fun animateHeaderCollapse(headerOffsetPx: MutableState<Float>, target: Float) = animateHeaderExpand(headerOffsetPx, target)
