package kr.co.sysavan.bbsworld.presentation.ui.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ui.common.CustomToastFail
import kr.co.sysavan.bbsworld.presentation.ui.common.LoginForLikeDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionForLikeDialog
import kr.co.sysavan.bbsworld.presentation.util.Navigator

/**
 * Passed to both dialogs as their page info.
 */
const val SOURCE_PAGE = "search"
/**
 * Must equal this screen's index in the pager. Any other page index clears the search
 * keyword.
 */
const val SEARCH_PAGE_NO = 3

/**
 * 검색 화면을 표시하는 주요 Composable 함수입니다.
 *
 * @param pagerState          페이지 상태 관리 객체
 * @param viewModel           검색 관련 상태와 로직을 담당하는 ViewModel
 * @param navController       화면 간 네비게이션을 위한 NavController
 * @param lazyListState       LazyList의 스크롤 상태 관리 객체
 */
@Composable
fun SearchScreen(
    pagerState: PagerState,
    viewModel: SearchViewModel,
    navController: NavController,
    lazyListState: LazyListState = rememberLazyListState()
) {

    // Initialize field
    val screenState = viewModel.state.collectAsStateWithLifecycle(initialValue = SearchScreenState.initial())
    // NetworkState.None stands in until the view model emits its first network state.
    val networkState = viewModel.networkState.collectAsStateWithLifecycle(initialValue = NetworkState.None)

    // Initialize UI state
    val searchKeyword = rememberSaveable { mutableStateOf("") }
    // rememberSaveable keeps these flags across configuration changes, so an open dialog or toast
    // request survives rotation.
    val subscriptionPopupDialogVisible = rememberSaveable { mutableStateOf(false) }
    val showFailToast = rememberSaveable { mutableStateOf(false) }
    // Plain set, not snapshot state, so adding or removing entries never triggers recomposition.
    // It is cleared each time this screen enters composition.
    val processedIdList = rememberSaveable { mutableSetOf<Pair<String, Int>>() }
    val sourcePage = rememberSaveable { mutableStateOf(SOURCE_PAGE) }
    // The same state objects go to SearchScreenLayout and to the matching dialog below, so a
    // write on either side is seen by the other.
    val loginDialogVisible = rememberSaveable{ mutableStateOf(false) }
    val subscriptionForLikeDialogVisible = rememberSaveable{ mutableStateOf(false) }

    // Initialize focus controller
    val focusManager = LocalFocusManager.current

    // 초기 데이터를 로딩하는 함수
    LaunchedEffect(Unit) {
        // Runs once per entry into composition, not on recomposition. The keyword restored from
        // the view model keeps its spaces in the field, and only the trimmed copy goes to
        // checkUser.
        processedIdList.clear()
        searchKeyword.value = viewModel.searchKeyword
        viewModel.checkUser(searchKeyword.value.trim())
    }

    // Listen screen move with swipe pager
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page at start and afterwards only when the page changes.
        // Each page switch away from the search page clears the keyword.
        snapshotFlow { pagerState.currentPage }
            .collect(SearchKeywordCollector(viewModel))
    }

    // Apply Screen Config
    ScreenConfig.ScreenConfigProvider { screenType, orientation ->

        // Main Body
        SearchScreenLayout(
            viewModel = viewModel,
            focusManager = focusManager,
            subscriptionPopupDialogVisible = subscriptionPopupDialogVisible,
            subscriptionPopupDialogSource = sourcePage,
            navController = navController,
            searchKeyword = searchKeyword,
            searchScreenState = screenState,
            networkState = networkState,
            lazyListState = lazyListState,
            sendLogRawIds = processedIdList,
            loginDialogVisible = loginDialogVisible,
            subscriptionForLikeDialogVisible = subscriptionForLikeDialogVisible
        )(screenType, orientation)
    }

    // Show the popup when the state requests it, then reset the request
    LaunchedEffect(screenState.value.popupVisible) {
        // The request is consumed by resetting it through showPopup(false). The next true value
        // then changes the effect key and fires again. The rerun caused by the reset to false does
        // nothing. A null value counts as no request.
        if (screenState.value.popupVisible == true) {
            subscriptionPopupDialogVisible.value = true
            viewModel.showPopup(false)
        }
    }

    // 로그인 대화상자
    LoginForLikeDialog(
        visible = loginDialogVisible,
        sourcePage = sourcePage, // 소스 페이지 전달
        onConfirmClick = {
            Navigator.navigate(navController, "login") // 로그인 화면으로 이동
        }
    )

    // 멤버십 대화상자
    SubscriptionForLikeDialog(
        visible = subscriptionForLikeDialogVisible,
        sourcePage = sourcePage, // 소스 페이지 전달
        onConfirmClick = {
            Navigator.navigate(navController, "membership") // 멤버십 화면으로 이동
        }
    )

    CustomToastFail(
        text = stringResource(R.string.common_toast_download_fail),
        visibleState = showFailToast,
    )

    // Log screen entry
    DisposableEffect(Unit) {
        // Logged once per entry into composition, because the Unit key never changes while the
        // screen stays composed.
        FirebaseCrashlytics.getInstance().log("Enter: SearchScreen")

        SearchScreenDisposeResult()
    }
}
