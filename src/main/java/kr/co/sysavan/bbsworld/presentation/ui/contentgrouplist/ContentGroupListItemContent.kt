/*
 * Renders one row of a lazy list of content groups. Row 0 holds the header groups, and every later
 * row holds up to normalColumns groups. The list's LazyItemScope calls the invoke operator with a
 * row index. That index is mapped to positions in contentGroupList, spacing is picked by
 * ScreenType, and each group is drawn with CommonContentGroup. Taps are logged through WebLogger
 * and passed to the view model to play a sound. Like taps go through headerLikeClick or
 * itemLikeClick, which read the user kind and like count from the shared screen state and then
 * either call likeContentGroup or raise one of the two dialog flags the caller owns.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgrouplist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.CommonContentGroup
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

/**
 * Holds the layout figures and shared state used by every row. The caller supplies rows, both
 * column counts and contentGroupListSize, and the row mapping only holds when these agree with the
 * list, because header cells index the list without a size check.
 */
class ContentGroupListItemContent(
    private val type: ScreenType,
    private val rows: Int,
    private val headerColumns: Int,
    private val headerItemSpace: Dp,
    private val contentGroupList: SnapshotStateList<ContentGroup>,
    private val contentGroupScale: Float,
    private val navController: NavController,
    private val viewModel: ContentGroupListViewModel,
    private val state: State<ContentGroupListScreenState>,
    private val subscriptionForLikeDialogVisible: MutableState<Boolean>,
    private val loginDialogVisible: MutableState<Boolean>,
    private val dividerWidth: Dp,
    private val normalColumns: Int,
    private val contentGroupListSize: Int,
    private val normalItemSpace: Dp
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Row 0 is reserved for the header, so normal rows begin at index 1 and the position
        // arithmetic below subtracts one from index.
        if (index == 0) {
            // Each when on type is an expression, so Kotlin needs every ScreenType value covered;
            // adding a value means adding a branch to each of these height choices.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        when (type) {
                            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 28.dp
                            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 56.dp
                        }
                    )
            )
            // The outer Box fills the width and centers the Row, so the header items sit in the
            // middle whatever their total width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.wrapContentSize(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Header cells read contentGroupList[0] through [headerColumns - 1] directly,
                    // so the list must hold at least headerColumns entries while this row is
                    // composed, or the lookup throws.
                    for (i in 0..<headerColumns) {
                        // 첫 번째 컬럼이 아닐 경우 앞쪽 간격 Spacer
                        if (i > 0) {
                            Spacer(
                                modifier = Modifier
                                    .width(headerItemSpace)
                                    .fillMaxHeight()
                            )
                        }
                        val contentGroup = contentGroupList[i]
                        Box(
                            modifier = Modifier.wrapContentSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // remember keeps the same lambda across recompositions until i or
                            // viewModel changes; in the header the column i is what gets logged as
                            // the tap's weight.
                            val clickContentGroup: (contentGroupId: Int) -> Unit =
                                remember(i, viewModel) {
                                    { contentGroupId ->
                                        WebLogger.clickContentGroup(
                                            weight = i,
                                            contentGroupId = contentGroupId
                                        )
                                        // The view model chooses the sound for the group and is
                                        // given R.raw.button_01 as the default resource.
                                        viewModel.playContentGroupSoundPool(
                                            contentGroupId = contentGroupId,
                                            defaultResource = R.raw.button_01
                                        )
                                    }
                                }
                            // The like handler is cached on the state holders and the column, and
                            // it reads state.value only when tapped, so it sees the user and count
                            // current at that moment.
                            val likeClickContentGroup: (contentGroupId: Int, marked: Boolean) -> Unit =
                                remember(state, viewModel, i, subscriptionForLikeDialogVisible, loginDialogVisible) {
                                    { contentGroupId, marked ->
                                        headerLikeClick(
                                            viewModel = viewModel,
                                            index = i,
                                            subscriptionForLikeDialogVisible = subscriptionForLikeDialogVisible,
                                            loginDialogVisible = loginDialogVisible,
                                            state = state,
                                            contentGroupId = contentGroupId,
                                            marked = marked
                                        )
                                    }
                                }
                            // Only header cells pass medium = true; normal cells leave that
                            // argument at CommonContentGroup's default.
                            CommonContentGroup(
                                screenType = type,
                                scale = contentGroupScale,
                                medium = true,
                                navController = navController,
                                contentGroup = contentGroup,
                                onContentGroupClick = clickContentGroup,
                                onLikeClick = likeClickContentGroup
                            )
                        }
                    }
                }
            }
            // A fixed-height Box with bottom-center alignment puts the divider at its lower edge,
            // leaving the rest of the 24 or 48 dp as a gap above the line.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        when (type) {
                            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 24.dp
                            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 48.dp
                        }
                    ),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The divider is a 1 dp Spacer painted through its background, with its width
                // taken from dividerWidth rather than the full row.
                Spacer(
                    modifier = Modifier
                        .width(dividerWidth)
                        .height(1.dp)
                        .background(color = Color(0xFF267FE5))
                )
            }
        } else {
            // The first normal row gets a larger top gap (24 or 48 dp) than the rows after it (16
            // or 28 dp).
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        if (index == 1) {
                            when (type) {
                                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 24.dp
                                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 48.dp
                            }
                        } else {
                            when (type) {
                                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 16.dp
                                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 28.dp
                            }
                        }
                    )
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    modifier = Modifier.wrapContentSize(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top,
                ) {
                    // realIndex places column i of this row in the flat list. With headerColumns =
                    // 2 and normalColumns = 4, row 1 covers positions 2 to 5, and row 3, column 1
                    // gives 2 + 2 * 4 + 1 = 11. Because i stays below normalColumns, i %
                    // normalColumns equals i.
                    for (i in 0..<normalColumns) {
                        // 첫 번째 컬럼이 아닐 경우 앞쪽 간격 Spacer
                        val realIndex = headerColumns + (index - 1) * normalColumns + i % normalColumns
                        // No gap is added past the end of the list, so a short last row centers
                        // only the groups it has instead of carrying trailing space.
                        if (i > 0 && realIndex < contentGroupListSize) {
                            Spacer(
                                modifier = Modifier
                                    .width(normalItemSpace)
                                    .fillMaxHeight()
                            )
                        }
                        Box(
                            modifier = Modifier.wrapContentSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // Slots past contentGroupListSize still emit an empty wrap-content Box
                            // but draw nothing. contentGroupListSize must not exceed the list's
                            // real size, or the lookup below throws.
                            if (realIndex < contentGroupListSize) {
                                val contentGroup = contentGroupList[realIndex]
                                // Here the logged weight is realIndex, the item's position in the
                                // whole list, whereas the header logs its column.
                                val clickContentGroup: (contentGroupId: Int) -> Unit =
                                    remember(realIndex, viewModel) {
                                        { contentGroupId ->
                                            WebLogger.clickContentGroup(
                                                weight = realIndex,
                                                contentGroupId = contentGroupId
                                            )
                                            viewModel.playContentGroupSoundPool(
                                                contentGroupId = contentGroupId,
                                                defaultResource = R.raw.button_01
                                            )
                                        }
                                    }
                                // This lambda is keyed on i and passes i as index to
                                // itemLikeClick, so the weight logged for a like on a normal row
                                // is the column within that row.
                                val likeClickContentGroup: (contentGroupId: Int, marked: Boolean) -> Unit =
                                    remember(state, viewModel, i, subscriptionForLikeDialogVisible, loginDialogVisible) {
                                        { contentGroupId, marked ->
                                            itemLikeClick(
                                                viewModel = viewModel,
                                                index = i,
                                                subscriptionForLikeDialogVisible = subscriptionForLikeDialogVisible,
                                                loginDialogVisible = loginDialogVisible,
                                                state = state,
                                                contentGroupId = contentGroupId,
                                                marked = marked
                                            )
                                        }
                                    }
                                CommonContentGroup(
                                    screenType = type,
                                    scale = contentGroupScale,
                                    navController = navController,
                                    contentGroup = contentGroup,
                                    onContentGroupClick = clickContentGroup,
                                    onLikeClick = likeClickContentGroup
                                )
                            }
                        }
                    }
                }
            }
            // Only the final row adds a bottom gap of 16 or 28 dp. This check sits in the
            // normal-row branch, so when rows is 1 the header gets no such gap.
            if (index == rows - 1) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            when (type) {
                                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 16.dp
                                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 28.dp
                            }
                        )
                )
            }
        }
    }

    /**
     * Decides what a like tap on a header group does, based on the user kind in state. Subscribers
     * always like or unlike. Free members may do so while their like count is below six, and may
     * always unmark. Any other user only gets the login dialog. The dialog flags are the only
     * state written here; the like itself goes through viewModel.likeContentGroup.
     */
    private fun headerLikeClick(
        viewModel: ContentGroupListViewModel,
        index: Int,
        subscriptionForLikeDialogVisible: MutableState<Boolean>,
        loginDialogVisible: MutableState<Boolean>,
        state: State<ContentGroupListScreenState>,
        contentGroupId: Int,
        marked: Boolean
    ) {
        // state.value is read at tap time, so the branch follows the user and count current then,
        // not when the lambda was created.
        when (state.value.user) {
            User.SUBSCRIPTION_MEMBER -> {
                // The star sound plays only when marking; unmarking is logged and sent without a
                // sound.
                if (marked) {
                    viewModel.playSoundPool(R.raw.star_on_01)
                }
                WebLogger.markContentGroup(
                    mark = marked,
                    weight = index,
                    contentGroupId = contentGroupId
                )
                viewModel.likeContentGroup(
                    id = contentGroupId,
                    status = marked
                )
            }

            User.FREE_MEMBER -> {
                val count = state.value.contentGroupLikeCount
                // Example: with a count of 5, a new mark goes through and plays the star sound;
                // with a count of 6, the else branch below applies. The count is only read here,
                // never changed.
                if (count < 6) {
                    if (marked) {
                        viewModel.playSoundPool(R.raw.star_on_01)
                    }
                    WebLogger.markContentGroup(
                        mark = marked,
                        weight = index,
                        contentGroupId = contentGroupId
                    )
                    viewModel.likeContentGroup(
                        id = contentGroupId,
                        status = marked
                    )
                } else {
                    // At or above the limit, unmarking is still logged and sent to the view model.
                    if (!marked) {
                        WebLogger.markContentGroup(
                            mark = marked,
                            weight = index,
                            contentGroupId = contentGroupId
                        )
                        viewModel.likeContentGroup(
                            id = contentGroupId,
                            status = marked
                        )
                    } else {
                        // Marking at the limit sends nothing to the view model and only sets the
                        // flag the caller watches to show the subscription dialog.
                        subscriptionForLikeDialogVisible.value = true
                    }
                }
            }

            else -> {
                // Any user value other than the two member kinds leaves likes untouched and asks
                // for login by setting loginDialogVisible.
                loginDialogVisible.value = true
            }
        }
    }

    /**
     * Applies the same rules as headerLikeClick to like taps on normal rows. Here index is the
     * column within the row passed in by the caller, and it becomes the logged weight.
     */
    private fun itemLikeClick(
        viewModel: ContentGroupListViewModel,
        index: Int,
        subscriptionForLikeDialogVisible: MutableState<Boolean>,
        loginDialogVisible: MutableState<Boolean>,
        state: State<ContentGroupListScreenState>,
        contentGroupId: Int,
        marked: Boolean
    ) {
        // Branches on the user kind read at tap time, exactly as the header handler does.
        when (state.value.user) {
            User.SUBSCRIPTION_MEMBER -> {
                if (marked) {
                    viewModel.playSoundPool(R.raw.star_on_01)
                }
                WebLogger.markContentGroup(
                    mark = marked,
                    weight = index,
                    contentGroupId = contentGroupId
                )
                viewModel.likeContentGroup(
                    id = contentGroupId,
                    status = marked
                )
            }

            User.FREE_MEMBER -> {
                val count = state.value.contentGroupLikeCount
                // Free members below six likes may mark or unmark; from six on, the else branch
                // allows only unmarking.
                if (count < 6) {
                    if (marked) {
                        viewModel.playSoundPool(R.raw.star_on_01)
                    }
                    WebLogger.markContentGroup(
                        mark = marked,
                        weight = index,
                        contentGroupId = contentGroupId
                    )
                    viewModel.likeContentGroup(
                        id = contentGroupId,
                        status = marked
                    )
                } else {
                    if (!marked) {
                        WebLogger.markContentGroup(
                            mark = marked,
                            weight = index,
                            contentGroupId = contentGroupId
                        )
                        viewModel.likeContentGroup(
                            id = contentGroupId,
                            status = marked
                        )
                    } else {
                        // The subscription dialog replaces the like, so no sound, log entry or
                        // view model call happens for this tap.
                        subscriptionForLikeDialogVisible.value = true
                    }
                }
            }

            else -> {
                // Users who are neither member kind are sent to the login dialog whatever the
                // marked value.
                loginDialogVisible.value = true
            }
        }
    }
}
