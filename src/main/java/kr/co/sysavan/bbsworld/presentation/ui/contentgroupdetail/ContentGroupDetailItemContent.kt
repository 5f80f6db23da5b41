/*
 * Renders one fixed-height item of the content-group detail list as an error layout, a loading
 * shimmer or a horizontal pager of pages. The choice is made on each composition from screenState
 * and networkState. Both are read as Compose State, so a change in either redraws the item. Every
 * pager page receives the same shared objects: the inner list states, the mutable set of logged
 * ids, the navigation controller and the three dialog flags owned by the caller.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController

import kotlin.Pair

import kr.co.sysavan.bbsworld.domain.ContentGroupType
import kr.co.sysavan.bbsworld.domain.LayoutType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.networkchecker.NetworkState
import kr.co.sysavan.bbsworld.presentation.ui.common.ShimmerCommonContentList
import kr.co.sysavan.bbsworld.presentation.ui.common.UnavailableItemLayout

/**
 * isEmpty and isGameOnly are plain values fixed at construction, unlike the State fields, so a new
 * instance is needed for them to change.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class ContentGroupDetailItemContent(
    private val contentHeight: Dp,
    private val screenType: ScreenType,
    private val viewModel: ContentGroupDetailViewModel,
    private val horizontalPadding: Dp,
    private val isEmpty: Boolean,
    private val pagerState: PagerState,
    private val screenState: State<ContentGroupDetailScreenState>,
    private val networkState: State<NetworkState>,
    private val innerLazyListStates: List<LazyListState>,
    private val isGameOnly: Boolean,
    private val contentGroupId: Int,
    private val sendLogRawIds: MutableSet<Pair<String,Int>>,
    private val navController: NavController,
    private val subscriptionPopupDialogVisible: MutableState<Boolean>,
    private val loginDialogVisible: MutableState<Boolean>,
    private val subscriptionForLikeDialogVisible: MutableState<Boolean>,
) {
    /**
     * Needs the LazyItemScope of the enclosing lazy list, because fillParentMaxWidth is only
     * available inside it. The item's width follows the list, and its height is contentHeight.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        with(scope) {
            Box(
                modifier = Modifier
                    .fillParentMaxWidth()
                    .height(contentHeight)
            ) {

                if (screenState.value.isLoading) {
                    // While loading, a lost connection takes precedence over the fail flag. Both
                    // error layouts retry by calling viewModel.checkUser.
                    if (networkState.value == NetworkState.NotConnected) {
                        UnavailableItemLayout(
                            screenType,
                            ContentGroupType.COMMON,
                            LayoutType.DATA_ERROR,
                            Modifier.fillMaxSize(),
                        ) { viewModel.checkUser() }
                    } else {
                        if (screenState.value.isFail) {
                            UnavailableItemLayout(
                                screenType,
                                ContentGroupType.COMMON,
                                LayoutType.DATA_ERROR,
                                Modifier.fillMaxSize(),
                            ) { viewModel.checkUser() }
                        } else {
                            // Shown only when the screen is loading, connected and not failed.
                            ShimmerCommonContentList(
                                Modifier.fillMaxSize(),
                                screenType,
                                horizontalPadding,
                                ContentGroupType.COMMON
                            )

                        }

                    }
                } else {
                    // When not loading and isEmpty is true, nothing is drawn and the Box stays
                    // blank at its fixed height.
                    if (!isEmpty) {
                        // pagerState holds the current page, and each page is built from its index
                        // together with the shared objects. sendLogRawIds is passed as the same
                        // mutable set to every page, so entries added by one page are visible to
                        // the others.
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier.fillMaxSize(),
                        ) { index ->
                            ContentGroupDetailPagerPage(
                                index,
                                innerLazyListStates,
                                screenState,
                                screenType,
                                horizontalPadding,
                                isGameOnly,
                                contentGroupId,
                                sendLogRawIds,
                                navController,
                                subscriptionPopupDialogVisible,
                                viewModel,
                                loginDialogVisible,
                                subscriptionForLikeDialogVisible
                            )
                        }
                    }
                }
            }
        }
    }
}
