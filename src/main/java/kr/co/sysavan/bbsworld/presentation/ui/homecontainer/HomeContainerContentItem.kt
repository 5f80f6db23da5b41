/*
 * Builds one cell of a horizontal home-screen row. A cell has an optional lead-in (a ranking
 * number image, or the group card at the head of a group row), a spacer, and a fixed-size box
 * holding one content card. The caller passes the cell's position as index, along with the item
 * list, the member level and several dialog-visibility states. Taps and likes become WebLogger
 * events, view-model calls and navigation, or set one of those states to true so a dialog can
 * appear. Every size is picked per ScreenType, and the expanded screens are about one and a half
 * times the regular ones (208 to 312, 145 to 217).
 */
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

/**
 * Renders the cell for contentList[index], so index must be a valid position in contentList
 * because the box reads that element directly. The dialog flags are only ever set to true here, so
 * hiding the dialogs again is left to whoever owns those states. contentGroupLikeCount and
 * contentLikeCount are the current like totals that gate free members. They are compared as
 * passed, without counting the tap being handled.
 */
@Composable
internal fun HomeContainerContentItem(
    viewType: HomeContainerType,
    context: Context,
    screenType: ScreenType,
    navController: NavController,
    contentGroup: ContentGroup,
    containerId: Int,
    viewModel: HomeContainerViewModel,
    user: User,
    contentGroupLikeCount: Int,
    subscriptionForLikeDialogVisible: MutableState<Boolean>,
    loginDialogVisible: MutableState<Boolean>,
    contentList: List<Content>,
    subscriptionPopupDialogVisible: MutableState<Boolean>,
    userEmail: String,
    contentLikeCount: Int,
    index: Int,
) {
            // Children are placed left to right in the order they are emitted below: the ranking
            // number (ranking types), then the group card and gap (CONTENT_GROUP at index 0), then
            // a gap before non-first items (other types), then the content box. For example, a
            // RANKING_CONTENT_LIST_A cell at index 3 on REGULAR_PORTRAIT draws an 8dp gap, a
            // 51x145dp number image, then a 208x145dp content box.
            Row(
                modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                content = {
                    if (viewType == HomeContainerType.RANKING_CONTENT_LIST_A || viewType == HomeContainerType.RANKING_CONTENT_LIST_B) {
                        // The color name is handed to getNumberResource. The else branch cannot be
                        // taken inside this if, but the when needs it to cover the other
                        // HomeContainerType values.
                        val rankingColor = when (viewType) {
                            HomeContainerType.RANKING_CONTENT_LIST_A -> "blue"
                            HomeContainerType.RANKING_CONTENT_LIST_B -> "yellow"

                            else -> ""
                        }
                        // The result is used directly as the image model below, so index and the
                        // list type together decide which number picture appears beside the item.
                        val numberedThumbnail = getNumberResource(context,
                            index = index, color = rankingColor
                        )
                        // The first ranking cell gets no leading gap, so the row starts flush with
                        // its number image.
                        if (index > 0) {
                            // These when expressions have no else branch, so adding a ScreenType
                            // value means extending every one of them in this function before it
                            // compiles.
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
                                width = spaceWidth,
                                height = spaceHeight
                            )
                        }
                        // The number image matches the content box height (145 or 217dp) but is
                        // much narrower (51 or 76dp). FillBounds stretches the picture to exactly
                        // that size without keeping its aspect ratio.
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
                        // The group card is drawn only in the cell at index 0, so it sits once at
                        // the head of a CONTENT_GROUP row, in front of the first item.
                        if (viewType == HomeContainerType.CONTENT_GROUP) {
                            // Group taps log with weight 0 and then ask the view model to play the
                            // group's sound, passing R.raw.button_01 as the default resource.
                            Box(
                                modifier = Modifier.wrapContentHeight(),
                                contentAlignment = Alignment.Center,
                                content = {
                                    CommonContentGroup(
                                        screenType = screenType,
                                        navController = navController,
                                        contentGroup = contentGroup,
                                        onContentGroupClick = { contentGroupId ->
                                            WebLogger.clickContentGroup(
                                                weight = 0,
                                                containerId = containerId,
                                                contentGroupId = contentGroupId
                                            )
                                            viewModel.playContentGroupSoundPool(
                                                contentGroupId = contentGroupId, defaultResource = R.raw.button_01
                                            )
                                        },
                                        onLikeClick = { contentGroupId, booleanLike ->
                                            when (user) {
                                                // Subscribers are not limited: every like or unlike
                                                // is logged and sent to the view model.
                                                User.SUBSCRIPTION_MEMBER -> {
                                                    // The star sound plays only when turning a like on,
                                                    // never on an unlike.
                                                    if (booleanLike) viewModel.playSoundPool(resource = R.raw.star_on_01)
                                                    WebLogger.markContentGroup(
                                                        mark = booleanLike,
                                                        weight = 0,
                                                        containerId = containerId,
                                                        contentGroupId = contentGroupId
                                                    )
                                                    // booleanLike comes from CommonContentGroup's
                                                    // callback and is passed through unchanged as the
                                                    // new status.
                                                    viewModel.likeContentGroup(
                                                        id = contentGroupId,
                                                        status = booleanLike
                                                    )
                                                }

                                                // Example: with contentGroupLikeCount at 5, a like
                                                // goes through with sound, log and view-model call.
                                                // At 6, a like only opens the subscription dialog,
                                                // while an unlike still reaches the else-if branch
                                                // below.
                                                User.FREE_MEMBER -> {
                                                    // Free members can like until six groups are liked; unliking is always allowed
                                                    if (contentGroupLikeCount < 6) {
                                                        if (booleanLike) viewModel.playSoundPool(resource = R.raw.star_on_01)
                                                        WebLogger.markContentGroup(
                                                            mark = booleanLike,
                                                            weight = 0,
                                                            containerId = containerId,
                                                            contentGroupId = contentGroupId
                                                        )
                                                        viewModel.likeContentGroup(
                                                            id = contentGroupId,
                                                            status = booleanLike
                                                        )
                                                    } else if (!booleanLike) {
                                                        // This is the same log and view-model call as the
                                                        // branch above, with the status fixed to false and
                                                        // no sound.
                                                        WebLogger.markContentGroup(
                                                            mark = false,
                                                            weight = 0,
                                                            containerId = containerId,
                                                            contentGroupId = contentGroupId
                                                        )
                                                        viewModel.likeContentGroup(
                                                            id = contentGroupId,
                                                            status = false
                                                        )
                                                    } else {
                                                        // Past the limit a new like is dropped: nothing is
                                                        // logged or sent, and only this dialog flag changes.
                                                        subscriptionForLikeDialogVisible.value = true
                                                    }
                                                }

                                                else -> {
                                                    // Any other User value is treated as not logged in,
                                                    // and nothing is logged or sent.
                                                    loginDialogVisible.value = true
                                                }
                                            }
                                        })
                                },
                            )
                            // A wider gap (20 or 28dp) separates the group card from the first
                            // content box than the 16 or 24dp used between later items.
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
                                width = spaceWidth,
                                height = spaceHeight
                            )
                        }
                    }

                    if (index > 0) {
                        // Ranking rows already drew their own 8 or 12dp gap before the number
                        // image, so this gap is skipped for them and not added twice.
                        if (viewType != HomeContainerType.RANKING_CONTENT_LIST_A && viewType != HomeContainerType.RANKING_CONTENT_LIST_B) {
                            val spaceWidth = when (screenType) {
                                REGULAR_LANDSCAPE -> 16.dp
                                REGULAR_PORTRAIT -> 16.dp
                                EXPAND_LANDSCAPE -> 24.dp
                                EXPAND_PORTRAIT -> 24.dp
                            }
                            // RECOMMEND_CONTENT_LIST cells are taller (173 or 259dp instead of 145
                            // or 217dp), and the gap height follows the box height below so both
                            // line up.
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
                            // showFrame is true only for recommend lists, which pairs this gap
                            // with the frame image drawn behind the content card in the box.
                            HomeContainerItemSpace(
                                width = spaceWidth,
                                height = spaceHeight,
                                showFrame = viewType == HomeContainerType.RECOMMEND_CONTENT_LIST
                            )
                        }
                    }

                    Box(
                        modifier = run {
                            // Width is the same for every list type; only the height depends on
                            // whether this is a recommend list. Example: EXPAND_LANDSCAPE gives
                            // 312x259dp for a recommend list and 312x217dp for any other type.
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
                                // This image is emitted before CommonContent, so the frame sits
                                // underneath the card and fills the whole box.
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
                                onItemClick = { item ->
                                    when (ContentPermissionType.valueOf(content.accessScope)) {
                                        // Access is judged from content (contentList[index]),
                                        // while logging and navigation use the tapped item.
                                        // accessScope must exactly match a ContentPermissionType
                                        // name, or Enum.valueOf throws IllegalArgumentException.
                                        ContentPermissionType.SUBSCRIBER -> {
                                            when (user) {
                                                // Only subscribers can open SUBSCRIBER content. Any
                                                // other user, free or logged out, gets the
                                                // subscription popup flag instead.
                                                User.SUBSCRIPTION_MEMBER -> {
                                                    // Tap logs use the cell's index as weight. topicId
                                                    // is the group's id, narrowed with toInt(), only in
                                                    // CONTENT_GROUP rows, and 0 otherwise.
                                                    WebLogger.clickRaw(
                                                        weight = index,
                                                        containerId = containerId,
                                                        topicId = if (viewType == HomeContainerType.CONTENT_GROUP) contentGroup.id.toInt() else 0,
                                                        contentId = item.id,
                                                        contentType = item.type,
                                                        sourcePage = "HOME"
                                                    )
                                                    // The tap is logged first, then the app navigates to
                                                    // the item with ContentBase.HOME as its origin.
                                                    Navigator.navigate(
                                                        navController = navController,
                                                        content = item,
                                                        contentBase = ContentBase.HOME
                                                    )
                                                }

                                                else -> {
                                                    // This path neither logs nor navigates.
                                                    subscriptionPopupDialogVisible.value = true
                                                }
                                            }
                                        }

                                        else -> {
                                            // Every other access scope opens the item for any
                                            // user, with the same log and navigation as the
                                            // subscriber path.
                                            WebLogger.clickRaw(
                                                weight = index,
                                                containerId = containerId,
                                                topicId = if (viewType == HomeContainerType.CONTENT_GROUP) contentGroup.id.toInt() else 0,
                                                contentId = item.id,
                                                contentType = item.type,
                                                sourcePage = "HOME"
                                            )

                                            Navigator.navigate(
                                                navController = navController,
                                                content = item,
                                                contentBase = ContentBase.HOME
                                            )
                                        }
                                    }
                                },
                                onItemLikeClick = { item ->
                                    val booleanLike = item.like.not()
                                    val contentId = item.id
                                    val position = contentList.indexOfFirst {
                                        // position is the first index in contentList whose id
                                        // matches the tapped item, or -1 if none does. It becomes
                                        // the like log's weight, whereas tap logs use index.
                                        // booleanLike, the requested status, is the item's current
                                        // like flag inverted.
                                        it.id == contentId
                                    }
                                    when (user) {
                                        // For subscribers, an empty userEmail is handled like
                                        // being logged out: no sound, no log and no like call,
                                        // only the login dialog.
                                        User.SUBSCRIPTION_MEMBER -> {
                                            // The sound needs both a new like and a non-empty
                                            // email. The email check is repeated on the next line
                                            // to guard the log and the view-model call.
                                            if (booleanLike && userEmail.isNotEmpty()) viewModel.playSoundPool(R.raw.star_on_01)
                                            if (userEmail.isNotEmpty()) {
                                                WebLogger.markRaw(
                                                    mark = booleanLike,
                                                    weight = position,
                                                    containerId = containerId,
                                                    topicId = if (viewType == HomeContainerType.CONTENT_GROUP) contentGroup.id.toInt() else 0,
                                                    contentId = contentId,
                                                    contentType = item.type,
                                                    sourcePage = "home"
                                                )
                                                viewModel.likeContent(
                                                    id = contentId,
                                                    status = booleanLike
                                                )
                                            } else {
                                                // This is reached only by a SUBSCRIPTION_MEMBER
                                                // whose userEmail is empty.
                                                loginDialogVisible.value = true
                                            }
                                        }

                                        // Free members are gated by contentLikeCount and never by
                                        // userEmail. Example: at a count of 6, unliking an item
                                        // still logs mark false and calls likeContent with false.
                                        User.FREE_MEMBER -> {
                                            // Free members can like until six contents are liked; unliking is always allowed
                                            if (contentLikeCount < 6) {
                                                // This follows the same flow as the subscriber
                                                // branch, minus the email check.
                                                if (booleanLike) viewModel.playSoundPool(resource = R.raw.star_on_01)
                                                WebLogger.markRaw(
                                                    mark = booleanLike,
                                                    weight = position,
                                                    containerId = containerId,
                                                    topicId = if (viewType == HomeContainerType.CONTENT_GROUP) contentGroup.id.toInt() else 0,
                                                    contentId = contentId,
                                                    contentType = item.type,
                                                    sourcePage = "home"
                                                )
                                                viewModel.likeContent(
                                                    id = contentId,
                                                    status = booleanLike
                                                )
                                            } else if (!booleanLike) {
                                                // Past the limit, an unlike skips the sound and sets
                                                // mark and status to a literal false, which is the
                                                // value booleanLike holds on this branch.
                                                WebLogger.markRaw(
                                                    mark = false,
                                                    weight = position,
                                                    containerId = containerId,
                                                    topicId = if (viewType == HomeContainerType.CONTENT_GROUP) contentGroup.id.toInt() else 0,
                                                    contentId = contentId,
                                                    contentType = item.type,
                                                    sourcePage = "home"
                                                )
                                                viewModel.likeContent(
                                                    id = contentId,
                                                    status = false
                                                )
                                            } else {
                                                // Past the limit a new like is dropped, and only the
                                                // subscription-for-like dialog flag is set.
                                                subscriptionForLikeDialogVisible.value = true
                                            }
                                        }

                                        else -> {
                                            // Like taps from any other User value open the login
                                            // dialog; nothing is logged or sent.
                                            loginDialogVisible.value = true
                                        }
                                    }
                                }
                            )
                        },
                    )
                })
}
