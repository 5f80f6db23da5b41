/*
 * Builds the top app bar for the content-group detail screen and turns a like toggle from that bar
 * into an action chosen by the viewer's membership. invoke renders ContentTopAppBar with the
 * header taken from the current screen state and routes each like change to onLikeChanged.
 * onLikeChanged either plays a sound, logs through WebLogger and calls the view model, or sets one
 * of two dialog flags that the caller owns and observes.
 */
package kr.co.sysavan.bbsworld.presentation.ui.contentgroupdetail

import androidx.compose.ui.unit.Dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController

import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.ContentTopAppBar
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

internal class ContentGroupDetailAppBar(
    private val screenType: ScreenType,
    private val navController: NavController,
    private val appBarHeaderHeight: Dp,
    private val horizontalPadding: Dp,
    private val screenState: State<ContentGroupDetailScreenState>,
    private val viewModel: ContentGroupDetailViewModel,
    private val contentGroupId: Int,
    private val subscriptionForLikeDialogVisible: MutableState<Boolean>,
    private val loginDialogVisible: MutableState<Boolean>,
) {
    /**
     * Reads screenState.value during composition, so the bar recomposes when the header in the
     * state changes.
     */
    @Composable
    operator fun invoke() {
        ContentTopAppBar(
            screenType = screenType,
            navController = navController,
            header = screenState.value.header,
            height = appBarHeaderHeight,
            horizontalPadding = horizontalPadding,
            onLikeChange = { onLikeChanged(viewModel,contentGroupId,subscriptionForLikeDialogVisible, loginDialogVisible, screenState, it) }
        )
    }

    /**
     * Receives the class's own properties from invoke plus the new liked value. The sound plays
     * only when a like is turned on, while the log and view-model call run in both directions.
     */
    private fun onLikeChanged(
        model: ContentGroupDetailViewModel,
        contentGroupId: Int,
        subscriptionForLikeDialogVisible: MutableState<Boolean>,
        loginDialogVisible: MutableState<Boolean>,
        screenState: State<ContentGroupDetailScreenState>,
        liked: Boolean
    ) {
        when (screenState.value.user) {
            User.SUBSCRIPTION_MEMBER -> {
                if (liked) {
                    model.playSoundPool(R.raw.star_on_01)
                }
                WebLogger.markContentGroup(liked, contentGroupId = contentGroupId)
                model.likeContentGroup(liked)
            }

            User.FREE_MEMBER -> {
                // Free members may like only a limited number of content groups
                if (screenState.value.contentGroupLikeCount < 6) {
                    if (liked) {
                        model.playSoundPool(R.raw.star_on_01)
                    }
                    WebLogger.markContentGroup(liked, contentGroupId = contentGroupId)
                    model.likeContentGroup(liked)
                } else {
                    if (!liked) {
                        WebLogger.markContentGroup(liked, contentGroupId = contentGroupId)
                        model.likeContentGroup(liked)
                    } else {
                        subscriptionForLikeDialogVisible.value = true
                    }
                }
            }

            else -> {
                // Any other User value gets no like, and the login dialog is shown instead.
                loginDialogVisible.value = true
            }
        }
    }
}
