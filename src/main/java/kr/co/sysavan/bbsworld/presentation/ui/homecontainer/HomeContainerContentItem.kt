package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import coil.compose.rememberAsyncImagePainter

import kr.co.sysavan.bbsworld.domain.ContentBase
import kr.co.sysavan.bbsworld.domain.ContentPermissionType
import kr.co.sysavan.bbsworld.domain.HomeContainerType
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.domain.ScreenType.EXPAND_LANDSCAPE
import kr.co.sysavan.bbsworld.domain.ScreenType.EXPAND_PORTRAIT
import kr.co.sysavan.bbsworld.domain.ScreenType.REGULAR_LANDSCAPE
import kr.co.sysavan.bbsworld.domain.ScreenType.REGULAR_PORTRAIT
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.domain.model.remote.common.Content
import kr.co.sysavan.bbsworld.domain.model.remote.common.ContentGroup
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ui.common.CommonContent
import kr.co.sysavan.bbsworld.presentation.ui.common.CommonContentGroup
import kr.co.sysavan.bbsworld.presentation.util.Navigator
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

private class HomeContainerContentItem(
    private val viewType: HomeContainerType,
    private val context: Context,
    private val screenType: ScreenType,
    private val navController: NavController,
    private val contentGroup: ContentGroup,
    private val containerId: Int,
    private val viewModel: HomeContainerViewModel,
    private val user: User,
    private val contentGroupLikeCount: Int,
    private val subscriptionForLikeDialogVisible: MutableState<Boolean>,
    private val loginDialogVisible: MutableState<Boolean>,
    private val contentList: List<Content>,
    private val subscriptionPopupDialogVisible: MutableState<Boolean>,
    private val userEmail: String,
    private val contentLikeCount: Int
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Item content for one lazy-list index. index must be below contentList.size, because the
     * content box reads contentList[index] and throws IndexOutOfBoundsException otherwise. The
     * like-limit counts are fixed at construction.
     */
    @Composable
    override fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        var `$dirty` = `$changed`

        // Record whether the item index changed when the caller left it unknown
        if ((`$changed` and 0b0011_0000) == 0) {
            // Bits 4-5 of the flags describe index: 0b0010_0000 marks it changed, 0b0001_0000
            // marks it unchanged. The composer is asked only when the caller left both bits clear.
            `$dirty` = `$dirty` or if (`$composer`.changed(index)) 0b0010_0000 else 0b0001_0000
        }

        // Composition is skipped only when the flags mark the inputs unchanged and the composer
        // allows skipping. Otherwise the whole row is emitted again.
        if ((`$dirty` and 0b1001_0001) != 0b1001_0000 || !`$composer`.skipping) {
            if (isTraceInProgress()) {
                // Every traceEventStart here is matched by the traceEventEnd after the row, under
                // the same isTraceInProgress check.
                traceEventStart(
                    69781678,
                    `$dirty`,
                    -1,
                    "kr.co.sysavan.bbsworld.presentation.ui.homecontainer.HomeContainerContentList.<anonymous>.<anonymous>.<anonymous> (HomeContainerScreen.kt:737)"
                )
            }

            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {
                    if (viewType == HomeContainerType.RANKING_CONTENT_LIST_A || viewType == HomeContainerType.RANKING_CONTENT_LIST_B) {
                        // The empty string cannot occur here, because the enclosing check admits
                        // only the two ranking types.
                        val rankingColor = when (viewType) {
                            HomeContainerType.RANKING_CONTENT_LIST_A -> "blue"
                            HomeContainerType.RANKING_CONTENT_LIST_B -> "yellow"

                            else -> ""
                        }
                        val numberedThumbnail = context.getNumberResource(
                            index = index, color = rankingColor
                        )
                        // In ranking lists the gap comes before the number image, so the number
                        // stays attached to its own thumbnail. The first item gets no leading gap.
                        if (index > 0) {
                            // Orientation never changes a size; only regular versus expanded does.
                            // Most expanded values are about 1.5 times the regular ones, for
                            // example 8 → 12, 145 → 217.
                            val spaceWidth = when (screenType) {
                                REGULAR_LANDSCAPE -> 8.dp
                                REGULAR_PORTRAIT -> 8.dp
                                EXPAND_LANDSCAPE -> 12.dp
                                EXPAND_PORTRAIT -> 12.dp
                            }
                            val spaceHeight = when (screenType) {
                                REGULAR_LANDSCAPE -> 145.dp
                                REGULAR_PORTRAIT -> 145.dp
                                EXPAND_LANDSCAPE -> 217.dp
                                EXPAND_PORTRAIT -> 217.dp
                            }
                            HomeContainerItemSpace(
                                spaceWidth = spaceWidth,
                                spaceHeight = spaceHeight
                            )
                        }
                        // The number image sits directly left of the thumbnail and matches the
                        // thumbnail height: 145.dp regular, 217.dp expanded.
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = numberedThumbnail
                            ),
                            contentDescription = null,
                            contentScale = ContentScale.FillBounds,
                            modifier = run {
                                val width = when (screenType) {
                                    REGULAR_LANDSCAPE -> 51.dp
                                    REGULAR_PORTRAIT -> 51.dp
                                    EXPAND_LANDSCAPE -> 76.dp
                                    EXPAND_PORTRAIT -> 76.dp
                                }
                                val height = when (screenType) {
                                    REGULAR_LANDSCAPE -> 145.dp
                                    REGULAR_PORTRAIT -> 145.dp
                                    EXPAND_LANDSCAPE -> 217.dp
                                    EXPAND_PORTRAIT -> 217.dp
                                }
                                Modifier
                                    .width(width)
                                    .height(height)
                            },
                        )
                    }
                    if (index == 0) {
                        // Only CONTENT_GROUP lists put the group card ahead of the first content.
                        // Every other type starts index 0 with the content itself.
                        if (viewType == HomeContainerType.CONTENT_GROUP) {
                            Box(
                                modifier = Modifier.wrapContentHeight(),
                                contentAlignment = Alignment.Center,
                                content = {
                                    CommonContentGroup(
                                        screenType = screenType,
                                        playing = false,
                                        internal = true,
                                        navController = navController,
                                        contentGroup = contentGroup,
                                        onClickFun = { contentGroupId ->
                                            WebLogger.clickContentGroup(
                                                tab = 0,
                                                containerId = containerId,
                                                id = contentGroupId
                                            )
                                            viewModel.playContentGroupSoundPool(
                                                contentGroupId = contentGroupId, soundResId = R.raw.button_01
                                            )
                                        },
                                        onClickLikeFun = { contentGroupId, booleanLike ->
                                            when (user) {
                                                User.SUBSCRIPTION_MEMBER -> {
                                                    // The sound plays only when setting a like, never
                                                    // when removing one. The log and the request are
                                                    // sent either way.
                                                    if (booleanLike) viewModel.playSoundPool(resId = R.raw.star_on_01)
                                                    WebLogger.markContentGroup(
                                                        like = booleanLike,
                                                        tab = 0,
                                                        containerId = containerId,
                                                        id = contentGroupId
                                                    )
                                                    viewModel.likeContentGroup(
                                                        contentGroupId = contentGroupId,
                                                        like = booleanLike
                                                    )
                                                }

                                                // contentGroupLikeCount is captured at construction,
                                                // so it does not change between taps until the item
                                                // is rebuilt.
                                                User.FREE_MEMBER -> {
                                                    // Free members can like until six groups are liked; unliking is always allowed
                                                    if (contentGroupLikeCount < 6) {
                                                        if (booleanLike) viewModel.playSoundPool(resId = R.raw.star_on_01)
                                                        WebLogger.markContentGroup(
                                                            like = booleanLike,
                                                            tab = 0,
                                                            containerId = containerId,
                                                            id = contentGroupId
                                                        )
                                                        viewModel.likeContentGroup(
                                                            contentGroupId = contentGroupId,
                                                            like = booleanLike
                                                        )
                                                    } else if (!booleanLike) {
                                                        WebLogger.markContentGroup(
                                                            like = false,
                                                            tab = 0,
                                                            containerId = containerId,
                                                            id = contentGroupId
                                                        )
                                                        viewModel.likeContentGroup(
                                                            contentGroupId = contentGroupId,
                                                            like = false
                                                        )
                                                    } else {
                                                        // Reached only when liking at the limit, for example
                                                        // contentGroupLikeCount = 6 with booleanLike true.
                                                        // Nothing is logged or sent.
                                                        subscriptionForLikeDialogVisible.value = true
                                                    }
                                                }

                                                else -> {
                                                    // Any user who is neither a subscription nor a free
                                                    // member gets the login prompt instead of a like.
                                                    loginDialogVisible.value = true
                                                }
                                            }
                                        })
                                },
                            )
                            // This gap separates the group card from the first content. It is
                            // wider than the 16/24.dp gap used between contents.
                            val spaceWidth = when (screenType) {
                                REGULAR_LANDSCAPE -> 20.dp
                                REGULAR_PORTRAIT -> 20.dp
                                EXPAND_LANDSCAPE -> 28.dp
                                EXPAND_PORTRAIT -> 28.dp
                            }
                            val spaceHeight = when (screenType) {
                                REGULAR_LANDSCAPE -> 145.dp
                                REGULAR_PORTRAIT -> 145.dp
                                EXPAND_LANDSCAPE -> 217.dp
                                EXPAND_PORTRAIT -> 217.dp
                            }
                            HomeContainerItemSpace(
                                spaceWidth = spaceWidth,
                                spaceHeight = spaceHeight
                            )
                        }
                    }

                    if (index > 0) {
                        // Ranking lists already placed their gap before the number image, so they
                        // are excluded here to avoid a second gap.
                        if (viewType != HomeContainerType.RANKING_CONTENT_LIST_A && viewType != HomeContainerType.RANKING_CONTENT_LIST_B) {
                            val spaceWidth = when (screenType) {
                                REGULAR_LANDSCAPE -> 16.dp
                                REGULAR_PORTRAIT -> 16.dp
                                EXPAND_LANDSCAPE -> 24.dp
                                EXPAND_PORTRAIT -> 24.dp
                            }
                            // The spacer height tracks the item height below: recommend items are
                            // taller, at 173/259.dp, than the usual 145/217.dp.
                            val spaceHeight = if (viewType == HomeContainerType.RECOMMEND_CONTENT_LIST) {
                                when (screenType) {
                                    REGULAR_LANDSCAPE -> 173.dp
                                    REGULAR_PORTRAIT -> 173.dp
                                    EXPAND_LANDSCAPE -> 259.dp
                                    EXPAND_PORTRAIT -> 259.dp
                                }
                            } else {
                                when (screenType) {
                                    REGULAR_LANDSCAPE -> 145.dp
                                    REGULAR_PORTRAIT -> 145.dp
                                    EXPAND_LANDSCAPE -> 217.dp
                                    EXPAND_PORTRAIT -> 217.dp
                                }
                            }
                            // vSpace is set only for recommend lists, the same type that gets the
                            // taller frame.
                            HomeContainerItemSpace(
                                spaceWidth = spaceWidth,
                                spaceHeight = spaceHeight,
                                vSpace = viewType == HomeContainerType.RECOMMEND_CONTENT_LIST
                            )
                        }
                    }

                    Box(
                        modifier = run {
                            // Content boxes are 208.dp wide regular and 312.dp expanded, which is
                            // 208 × 1.5.
                            val width = when (screenType) {
                                REGULAR_LANDSCAPE -> 208.dp
                                REGULAR_PORTRAIT -> 208.dp
                                EXPAND_LANDSCAPE -> 312.dp
                                EXPAND_PORTRAIT -> 312.dp
                            }
                            val height = if (viewType == HomeContainerType.RECOMMEND_CONTENT_LIST) {
                                when (screenType) {
                                    REGULAR_LANDSCAPE -> 173.dp
                                    REGULAR_PORTRAIT -> 173.dp
                                    EXPAND_LANDSCAPE -> 259.dp
                                    EXPAND_PORTRAIT -> 259.dp
                                }
                            } else {
                                when (screenType) {
                                    REGULAR_LANDSCAPE -> 145.dp
                                    REGULAR_PORTRAIT -> 145.dp
                                    EXPAND_LANDSCAPE -> 217.dp
                                    EXPAND_PORTRAIT -> 217.dp
                                }
                            }
                            Modifier
                                .width(width)
                                .height(height)
                        },
                        contentAlignment = Alignment.Center,
                        content = {
                            val content = contentList[index]

                            if (viewType == HomeContainerType.RECOMMEND_CONTENT_LIST) {
                                // The frame image is drawn before CommonContent, so it sits
                                // underneath the content inside the box.
                                Image(
                                    painter = rememberAsyncImagePainter(model = R.drawable.homecontainer_content_frame_center),
                                    contentDescription = null,
                                    contentScale = ContentScale.FillBounds,
                                    modifier = Modifier.fillMaxSize(),
                                )
                            }

                            CommonContent(
                                screenType = screenType,
                                user = user,
                                content = content,
                                darken = true,
                                scrolling = false,
                                onClickFun = { item ->
                                    when (ContentPermissionType.valueOf(content.accessScope)) {
                                        // accessScope must spell a ContentPermissionType name
                                        // exactly, or valueOf throws IllegalArgumentException when
                                        // the item is tapped. Only SUBSCRIBER items are gated. Any
                                        // other scope navigates for every user, including one who
                                        // is not logged in.
                                        ContentPermissionType.SUBSCRIBER -> {
                                            when (user) {
                                                User.SUBSCRIPTION_MEMBER -> {
                                                    // categoryId is the group id only for CONTENT_GROUP
                                                    // lists and 0 for all other list types.
                                                    WebLogger.clickRaw(
                                                        tab = index,
                                                        containerId = containerId,
                                                        categoryId = if (viewType == HomeContainerType.CONTENT_GROUP) contentGroup.id.toInt() else 0,
                                                        id = item.id,
                                                        type = item.type,
                                                        source = "HOME"
                                                    )
                                                    Navigator.navigate(
                                                        navController = navController,
                                                        content = item,
                                                        contentBase = ContentBase.HOME
                                                    )
                                                }

                                                else -> {
                                                    // Non-subscribers tapping subscriber content see the
                                                    // subscription popup, with no log and no navigation.
                                                    subscriptionPopupDialogVisible.value = true
                                                }
                                            }
                                        }

                                        else -> {
                                            WebLogger.clickRaw(
                                                tab = index,
                                                containerId = containerId,
                                                categoryId = if (viewType == HomeContainerType.CONTENT_GROUP) contentGroup.id.toInt() else 0,
                                                id = item.id,
                                                type = item.type,
                                                source = "HOME"
                                            )

                                            Navigator.navigate(
                                                navController = navController,
                                                content = item,
                                                contentBase = ContentBase.HOME
                                            )
                                        }
                                    }
                                },
                                onClickLikeFun = { item ->
                                    val booleanLike = item.like.not()
                                    val contentId = item.id
                                    val position = contentList.indexOfFirst {
                                        it.id == contentId
                                    }
                                    when (user) {
                                        // position is -1 when no entry in contentList has this id,
                                        // and that -1 is then sent as tab. Click events send the
                                        // lazy index instead.
                                        User.SUBSCRIPTION_MEMBER -> {
                                            if (booleanLike) viewModel.playSoundPool(R.raw.star_on_01)
                                            // Subscribers also need a non-empty email to like a
                                            // single content. The content-group like path above
                                            // has no such check.
                                            if (userEmail.isNotEmpty()) {
                                                WebLogger.markRaw(
                                                    like = booleanLike,
                                                    tab = position,
                                                    containerId = containerId,
                                                    categoryId = if (viewType == HomeContainerType.CONTENT_GROUP) contentGroup.id.toInt() else 0,
                                                    id = contentId,
                                                    type = item.type,
                                                    source = "home"
                                                )
                                                viewModel.likeContent(
                                                    contentId = contentId,
                                                    like = booleanLike
                                                )
                                            } else {
                                                loginDialogVisible.value = true
                                            }
                                        }

                                        // contentLikeCount is the value captured when this item
                                        // was built. Taps made before the next recomposition all
                                        // test the same count.
                                        User.FREE_MEMBER -> {
                                            // Free members can like until six contents are liked; unliking is always allowed
                                            if (contentLikeCount < 6) {
                                                // The sound plays only when adding a like. Below the
                                                // limit, unliking goes through this branch as well.
                                                if (booleanLike) viewModel.playSoundPool(resId = R.raw.star_on_01)
                                                WebLogger.markRaw(
                                                    like = booleanLike,
                                                    tab = position,
                                                    containerId = containerId,
                                                    categoryId = if (viewType == HomeContainerType.CONTENT_GROUP) contentGroup.id.toInt() else 0,
                                                    id = contentId,
                                                    type = item.type,
                                                    source = "home"
                                                )
                                                viewModel.likeContent(
                                                    contentId = contentId,
                                                    like = booleanLike
                                                )
                                            } else if (!booleanLike) {
                                                // At or above the limit, removing a like is still
                                                // logged and sent, but without a sound.
                                                WebLogger.markRaw(
                                                    like = false,
                                                    tab = position,
                                                    containerId = containerId,
                                                    categoryId = if (viewType == HomeContainerType.CONTENT_GROUP) contentGroup.id.toInt() else 0,
                                                    id = contentId,
                                                    type = item.type,
                                                    source = "home"
                                                )
                                                viewModel.likeContent(
                                                    contentId = contentId,
                                                    like = false
                                                )
                                            } else {
                                                // Reached only when liking at the limit, for example
                                                // contentLikeCount = 6 with booleanLike true. No
                                                // sound, log or like request is made.
                                                subscriptionForLikeDialogVisible.value = true
                                            }
                                        }

                                        else -> {
                                            loginDialogVisible.value = true
                                        }
                                    }
                                }
                            )
                        },
                    )
                })

            // Paired with the traceEventStart at the top of the recompose branch.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reuses the previously composed row. No trace event is opened on this path, so none
            // is closed.
            return `$composer`.skipToGroupEnd()
        }
    }
}
