package kr.co.sysavan.bbsworld.presentation.ui.usercontentdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch
import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.CustomToastFail
import kr.co.sysavan.bbsworld.presentation.ui.common.DeleteContentDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.LoginForLikeDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.DownloadCancelAlertDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.DownloadRetryDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.RequestReviewDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.ScreenConfig
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionForDownloadDialog
import kr.co.sysavan.bbsworld.presentation.ui.common.SubscriptionForLikeDialog
import kr.co.sysavan.bbsworld.presentation.util.Navigator

private const val CONTENT_TYPE_SIZE = 3

@Composable
fun UserContentGroupDetailScreen(
    contentGroupType: ContentGroupType,
    viewModel: UserContentGroupDetailViewModel,
    navController: NavController,
) {
    // Holds `NetworkState.None` until the first emission. Collection pauses while the lifecycle is
    // below STARTED.
    val networkState = viewModel.networkState.collectAsStateWithLifecycle(NetworkState.None)
    val uiState = viewModel.state.collectAsStateWithLifecycle(
        initialValue = UserContentGroupDetailScreenState.initial()
    )
    val coroutineScope = rememberCoroutineScope()

    /**
     * `콘텐츠 유효기간` 알림 팝업
     */
    val isUnusedDialogVisible = rememberSaveable { mutableStateOf(false) }

    /**
     * `popupVisible` 상태일 때 노출되는 구독 안내 팝업
     */
    val isSubscriptionPopupVisible = rememberSaveable {
        mutableStateOf(false)
    }

    /**
     * `Subscription Membership` 화면 이동 전, 어떤 컴포넌트를 통해, 이동했는지 저장해 놓음.
     * ex. `download`, `history`, `bookmark`
     */
    val sourcePage = rememberSaveable {
        // The initial value follows the same mapping as `getSourcePage`. Because it is saveable,
        // it keeps that first value across recreation even if `contentGroupType` later differs.
        mutableStateOf(
            when (contentGroupType) {
                ContentGroupType.HISTORIES -> "history"
                ContentGroupType.LIKES -> "bookmark"
                else -> "download"
            }
        )
    }

    /**
     * `Subscription Alert` 멤버십 구독 팝업창 노출
     * `True`
     *   - 팝업 노출
     * `False`
     *   - 초기값
     */
    val isDownloadSubscriptionDialogVisible = rememberSaveable {
        mutableStateOf(false)
    }

    /**
     * `구독 안내` 멤버십 권한 안내 팝업
     * `True`
     *   - 무료 회원이 `구독콘텐츠`를 `좋아요`했을 때, 금지 팝업창 노출
     * `False`
     *   - 초기값
     */
    val isLikeSubscriptionDialogVisible = rememberSaveable {
        mutableStateOf(false)
    }

    /**
     * `다운로드 취소 확인` 안내 팝업 Boolean
     * `True`
     *   - `다운로드 취소 아이콘` 버튼 클릭시, 팝업 노출
     * `False`
     *   - `다운로드 취소` 안내 팝업을 취소할 때, 초기화
     */
    val isDownloadCancelDialogVisible = rememberSaveable {
        mutableStateOf(false)
    }

    /**
     * `다운로드 재시도` 확인 알림 팝업 Boolean
     * `True`
     *   - `다운로드 재시도` 전체 텍스트 버튼을 클릭했을 때, 실행
     * `False`
     *   - `다운로드 재시도` 안내 팝업을 취소할 때, 초기화
     */
    val isDownloadRetryDialogVisible = rememberSaveable {
        mutableStateOf(false)
    }

    /**
     * `삭제할 콘텐츠 선택 확인` 안내 팝업
     */
    val isDeleteContentDialogVisible = rememberSaveable { mutableStateOf(false) }

    /**
     * `콘텐츠 스토어 별점 남기기` 안내 팝업
     */
    val isRequestReviewDialogVisible = rememberSaveable {
        mutableStateOf(false)
    }

    /**
     * `휴지통 삭제 애니메이션` 실행 중 여부
     * `true`: 애니메이션 실행중
     * `false`: 애니메이션 로딩끝난 상태
     */
    val deleteRequestState = rememberSaveable { mutableStateOf(false) }

    /**
     * `기타 콘텐츠 유효기간` 알림 팝업
     */
    val isOtherUnusedVisible = rememberSaveable { mutableStateOf(false) }

    /**
     * `다운로드 실패` 토스트메시지 Boolean
     * `True`
     *   - 다운로드 실패시
     * `False`
     *   - 최초값
     */
    val isDownloadFailToastVisible = rememberSaveable {
        mutableStateOf(false)
    }

    /**
     * 콘텐츠 목록에서 체크 표시된 콘텐츠
     */
    val selectedItems = rememberSaveable {
        mutableSetOf<Content>()
    }

    /**
     * 노출 로그를 보낸 콘텐츠, 로그인 안내 팝업
     */
    val sendLogRawIds = rememberSaveable { mutableSetOf<Pair<String, Int>>() }
    val isLoginDialogVisible = rememberSaveable { mutableStateOf(false) }

    /**
     * `콘텐츠 그룹 유형` 설정 및 사용자 확인
     */
    LaunchedEffect(Unit) {
        // The group type is set before `checkUser`, so anything that call starts already sees the
        // type. With a `Unit` key this runs once per entry into composition, not on recomposition.
        viewModel.contentGroupType = contentGroupType.name
        viewModel.checkUser()
    }

    // Keyed on the type list, so this runs again each time the list changes. It does not rerun
    // when only the per-type content changes.
    LaunchedEffect(uiState.value.contentTypeList) {
        /**
         * 콘텐츠가 없거나 비어 있는 `콘텐츠 유형`에 대해 콘텐츠를 가져온다.
         */
        uiState.value.contentTypeList.forEach { typedContentTypeListSize ->
            if (uiState.value.typedContentList[typedContentTypeListSize]?.isEmpty() != false) {
                viewModel.getContent(
                    typedContentTypeListSize
                )
            }
        }
    }

    // This only ever sets the popup to visible. Hiding it is left to the popup's own state, and
    // the key makes it fire again only when `popupVisible` changes.
    LaunchedEffect(uiState.value.popupVisible) {
        /**
         * `popupVisible` 이 true 이면 구독 팝업을 노출한다.
         */
        if (uiState.value.popupVisible) {
            isSubscriptionPopupVisible.value = true
        }
    }

    /**
     * 다운로드 옵저버 등록, 다른 화면으로 전환시 해제
     */
    DisposableEffect(Unit) {
        // The observer is registered on entry and released in `onDispose`, so the pair stays
        // balanced while the screen is in composition.
        viewModel.registerDownloadObserver()
        onDispose {
            viewModel.unregisterDownloadObserver()
        }
    }

    ScreenConfig.ScreenConfigProvider { screenType, orientation ->
        UserContentGroupDetailScreenContent(
            viewModel = viewModel,
            subscriptionPopupDialogVisible = isSubscriptionPopupVisible,
            subscriptionPopupDialogSource = sourcePage,
            navController = navController,
            contentGroupType = contentGroupType,
            stateDelegate = uiState,
            networkStateDelegate = networkState,
            sendLogRawIds = sendLogRawIds,
            downloadRetryDialogVisible = isDownloadRetryDialogVisible,
            loginDialogVisible = isLoginDialogVisible,
            subscriptionForLikeDialogVisible = isLikeSubscriptionDialogVisible,
            downloadCancelAlertDialogVisible = isDownloadCancelDialogVisible,
            subscriptionForDownloadDialogVisible = isDownloadSubscriptionDialogVisible,
            deleteContentDialogVisible = isDeleteContentDialogVisible,
        )(screenType, orientation)
    }

    /**
     * 다운로드 실패 토스트 메시지 처리
     */
    if (uiState.value.downloadFailToastVisible) {
        // This runs during composition. It copies the view model flag into a local saveable flag
        // and clears the source at once, so the toast is shown once and a later recomposition does
        // not trigger it again.
        isDownloadFailToastVisible.value = true
        viewModel.hideDownloadFailToast()
    }

    /**
     * `Subscription Membership` 화면 전환 팝업창
     * 팝업 `멤버십 보기` 버튼 클릭시, 화면이동한다.
     */
    SubscriptionForDownloadDialog(isDownloadSubscriptionDialogVisible, sourcePage, onConfirmClick = {
        // Both subscription popups lead to the same route. `sourcePage` is handed to each popup so
        // it can tell where the move started.
        Navigator.navigate(navController, "membership")
    })

    /**
     * `구독 안내` 멤버십 권한 안내 팝업
     */
    SubscriptionForLikeDialog(
        visible = isLikeSubscriptionDialogVisible,
        sourcePage = sourcePage,
        onConfirmClick = {
        Navigator.navigate(navController, "membership")
    })

    LoginForLikeDialog(isLoginDialogVisible, sourcePage, onConfirmClick = {
        Navigator.navigate(navController, "login")
    })

    /**
     * `다운로드 취소 확인` 안내 팝업
     */
    DownloadCancelAlertDialog(isDownloadCancelDialogVisible, onConfirmClick = {
        viewModel.cancelDownload()
    })

    /**
     * `다운로드 재시도` 확인 알림 팝업
     */
    DownloadRetryDialog(isDownloadRetryDialogVisible, onConfirmClick = {
        viewModel.startDownload()
    })

    /**
     * `삭제할 콘텐츠 선택 확인` 안내 팝업
     */
    DeleteContentDialog(
        visible = isDeleteContentDialogVisible,
        onConfirmClick = {
        // The animation flag is passed in so the delete flow can mark the trash animation as
        // running or finished.
        viewModel.startDelete(R.raw.trash_empty, deleteRequestState)
    })

    /**
     * `콘텐츠 스토어 별점 남기기` 안내 팝업
     */
    RequestReviewDialog(isRequestReviewDialogVisible, {
        // `rememberCoroutineScope` ties these launches to this composition. A save still in flight
        // is cancelled if the screen leaves.
        coroutineScope.launch {
            requestReview(viewModel)
        }
    }) {
        coroutineScope.launch {
            updateReviewRequestedCount(viewModel)
        }
    }

    /**
     * `다운로드 실패` 토스트메시지
     */
    CustomToastFail(
        text = stringResource(R.string.common_toast_download_fail),
        visibleState = isDownloadFailToastVisible,
    )

    /**
     * 화면 전환 로그
     */
    DisposableEffect(Unit) {
        // Enter and exit are logged with the group type, so the Crashlytics trail shows which list
        // was open.
        FirebaseCrashlytics.getInstance()
            .log("Enter: UserContentGroupDetailScreen - ${contentGroupType.name}")
        onDispose {
            FirebaseCrashlytics.getInstance()
                .log("Exit: UserContentGroupDetailScreen - ${contentGroupType.name}")
        }
    }
}

/**
 * This gives the same mapping as the `sourcePage` initial value: HISTORIES gives "history", LIKES
 * gives "bookmark", and any other type gives "download".
 */
fun getSourcePage(contentGroupType: ContentGroupType): String =
    when (contentGroupType) {
        ContentGroupType.HISTORIES -> "history"
        ContentGroupType.LIKES -> "bookmark"
        else -> "download"
    }
