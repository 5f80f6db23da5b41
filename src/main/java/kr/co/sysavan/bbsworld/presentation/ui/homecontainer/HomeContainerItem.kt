/*
 * Renders one row of the home screen's lazy list from the container at a given index in the shared
 * screen state. Spacing, header, body and footer all depend on the screen size class and
 * orientation. HomeContainerItem holds everything a row needs as constructor values, so a lazy
 * list's item block can call Content(index) with only the index. Content reads state.value, so it
 * recomposes whenever that State changes. The body goes to HomeContainerBanner for single banners
 * and to HomeContainerContentList otherwise, and the last index also gets a spacer and a footer
 * image.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.domain.HomeContainerType
import kr.co.sysavan.bbsworld.domain.Orientation
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R

/**
 * Holds per-screen settings plus shared mutable objects. The MutableState dialog flags and the
 * MutableSet log-id sets are handed on as the same objects, so a change made through them reaches
 * whoever owns them.
 */
class HomeContainerItem(
    private val screenType: ScreenType,
    private val state: State<HomeContainerScreenState>,
    private val navController: NavController,
    private val orientation: Orientation,
    private val viewModel: HomeContainerViewModel,
    private val edgePadding: Dp,
    private val loginDialogVisible: MutableState<Boolean>,
    private val subscriptionForLikeDialogVisible: MutableState<Boolean>,
    private val subscriptionPopupDialogVisible: MutableState<Boolean>,
    private val sendLogContentGroupIds: MutableSet<Pair<Int, Int>>,
    private val sendLogRawIds: MutableSet<Pair<Int, Int>>,
    private val scaleFactor: Float,
) {
    /**
     * As an extension on LazyItemScope, this can only be called from inside a lazy list item.
     * index must lie within homeContainerList, or the lookup below throws.
     */
    @Composable
    fun LazyItemScope.Content(index: Int) {

        // Reading state.value here subscribes this composition to the screen state, so later reads
        // of user, like counts and list size stay in step with it.
        val item = state.value.homeContainerList[index]

        val header = item.header

        // Adds a top gap before every container except the first one and single banners. A banner
        // therefore sits directly under the previous container.
        when (index > 0 && item.viewType != "SINGLE_BANNER") {
            true -> {

                // For example, on a regular screen index 1 gets 12.dp, and index 3 gets 24.dp with
                // a title or 20.dp with an empty one. Expanded screens use 24, 32 and 28.dp in the
                // same cases.
                val padding = when (screenType) {
                    ScreenType.REGULAR_LANDSCAPE,
                    ScreenType.REGULAR_PORTRAIT -> {
                        // Index 1 is the smallest index that reaches this branch, because index 0
                        // was excluded above.
                        when (index) {
                            1 -> {
                                12.dp
                            }

                            else -> {
                                when (header.title.isNotEmpty()) {
                                    true -> {
                                        24.dp
                                    }

                                    else -> {
                                        20.dp
                                    }
                                }
                            }
                        }
                    }

                    ScreenType.EXPAND_LANDSCAPE,
                    ScreenType.EXPAND_PORTRAIT -> {
                        when (index) {
                            1 -> {
                                24.dp
                            }

                            else -> {
                                when (header.title.isNotEmpty()) {
                                    true -> {
                                        32.dp
                                    }

                                    else -> {
                                        28.dp
                                    }
                                }
                            }
                        }
                    }

                }

                // An empty Box with a fixed height acts as the vertical gap.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(padding)
                )

            }

            else -> Unit
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Shows the header only when the title is non-empty and the item is not a single
            // banner. A header with an icon but an empty title shows nothing.
            when (header.title.isNotEmpty() && item.viewType != "SINGLE_BANNER") {
                true -> {

                    // The row height matches the icon size chosen below, so the icon fills the row
                    // height exactly.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                when (screenType) {
                                    ScreenType.REGULAR_LANDSCAPE,
                                    ScreenType.REGULAR_PORTRAIT -> 24.dp
                                    ScreenType.EXPAND_LANDSCAPE,
                                    ScreenType.EXPAND_PORTRAIT -> 36.dp
                                }
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {

                        // This leading Box is edgePadding wide, the same value given to
                        // HomeContainerContentList, so the header lines up with the list's start
                        // edge.
                        Box(
                            modifier = Modifier
                                .width(edgePadding)
                                .fillMaxHeight()
                        )

                        when (header.icon.isNotEmpty()) {

                            true -> {

                                // The painter is only created when the icon string is non-empty.
                                // Coil loads the image asynchronously, and the painter is
                                // remembered across recompositions.
                                val painter = rememberAsyncImagePainter(model = header.icon)

                                val size = when (screenType) {
                                    ScreenType.REGULAR_LANDSCAPE,
                                    ScreenType.REGULAR_PORTRAIT -> 24.dp
                                    ScreenType.EXPAND_LANDSCAPE,
                                    ScreenType.EXPAND_PORTRAIT -> 36.dp
                                }

                                // FillBounds stretches the image to the square size without
                                // keeping its aspect ratio.
                                Image(
                                    painter = painter,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(size),
                                    contentScale = ContentScale.FillBounds,
                                )
                            }
                            else -> Unit
                        }

                        val fontSize = when (screenType) {
                            ScreenType.REGULAR_LANDSCAPE,
                            ScreenType.REGULAR_PORTRAIT -> 16.sp
                            ScreenType.EXPAND_LANDSCAPE,
                            ScreenType.EXPAND_PORTRAIT -> 22.sp

                        }
                        // The start padding (4 or 6.dp) separates the title from the icon, and it
                        // still applies when no icon is drawn.
                        Text(
                            modifier = Modifier
                                .wrapContentSize()
                                .padding(
                                    start = when (screenType) {
                                        ScreenType.REGULAR_LANDSCAPE,
                                        ScreenType.REGULAR_PORTRAIT -> 4.dp
                                        ScreenType.EXPAND_LANDSCAPE,
                                        ScreenType.EXPAND_PORTRAIT -> 6.dp
                                    }
                                ),
                            text = header.title,
                            color = Color(0xFFFA_FAFA),
                            fontSize = fontSize,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Start,
                        )
                    }

                    // Gap between the header row and the container body: 12.dp on regular screens
                    // and 16.dp on expanded ones.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                when (screenType) {
                                    ScreenType.REGULAR_LANDSCAPE,
                                    ScreenType.REGULAR_PORTRAIT -> 12.dp
                                    ScreenType.EXPAND_LANDSCAPE,
                                    ScreenType.EXPAND_PORTRAIT -> 16.dp
                                }
                            )
                    )
                }

                else -> Unit
            }

            // Maps the server string to the enum, and any unrecognised string becomes UNKNOWN,
            // which still takes the content-list path below. The raw "SINGLE_BANNER" checks above
            // must stay in step with this mapping.
            val itemType = when (item.viewType) {
                "CONTENT_GROUP" -> HomeContainerType.CONTENT_GROUP
                "CONTENT_LIST" -> HomeContainerType.CONTENT_LIST
                "SINGLE_BANNER" -> HomeContainerType.SINGLE_BANNER
                "RANKING_CONTENT_LIST_A" -> HomeContainerType.RANKING_CONTENT_LIST_A
                "RANKING_CONTENT_LIST_B" -> HomeContainerType.RANKING_CONTENT_LIST_B
                "RECOMMEND_CONTENT_LIST" -> HomeContainerType.RECOMMEND_CONTENT_LIST
                else -> HomeContainerType.UNKNOWN
            }

            when (itemType == HomeContainerType.SINGLE_BANNER) {
                true -> {

                    // The banner image is chosen by the orientation parameter, independently of
                    // screenType.
                    val image = when (orientation) {
                        Orientation.LANDSCAPE -> item.banner.thumbnail.landscape
                        Orientation.PORTRAIT -> item.banner.thumbnail.portrait
                    }

                    // A banner gets only its image and link, with none of the user, like or dialog
                    // state.
                    HomeContainerBanner(
                        type = screenType,
                        navController = navController,
                        banner = image,
                        link = item.banner.link
                    )
                }

                else -> {
                    // The like counts, user and email come from the shared screen state, so a
                    // change in any of them recomposes every visible list. viewType is the mapped
                    // enum, which tells the list which layout to use.
                    HomeContainerContentList(
                        screenType = screenType,
                        viewModel = viewModel,
                        navController = navController,
                        edgePadding = edgePadding,
                        user = state.value.user,
                        userEmail = state.value.userEmail,
                        viewType = itemType,
                        containerId = item.id,
                        contentList = item.contents,
                        contentGroup = item.contentGroup,
                        contentGroupLikeCount = state.value.contentGroupLikeCount,
                        contentLikeCount = state.value.contentLikeCount,
                        loginDialogVisible = loginDialogVisible,
                        subscriptionForLikeDialogVisible = subscriptionForLikeDialogVisible,
                        subscriptionPopupDialogVisible = subscriptionPopupDialogVisible,
                        sendLogContentGroupIds = sendLogContentGroupIds,
                        sendLogRawIds = sendLogRawIds,
                    )
                }
            }
        }

        // True only for the final container, so the footer is drawn once, after the last item.
        when (index == state.value.homeContainerList.size - 1) {
            true -> {

                // The gap above the footer is 24.dp on regular screens and 36.dp on expanded ones.
                Spacer(
                    Modifier.fillMaxWidth()
                        .height(
                            when (screenType) {
                                ScreenType.REGULAR_LANDSCAPE,
                                ScreenType.REGULAR_PORTRAIT -> 24.dp
                                ScreenType.EXPAND_LANDSCAPE,
                                ScreenType.EXPAND_PORTRAIT -> 36.dp
                            }
                        )
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.Center
                ) {


                    // This when has no else branch, so each of the four screen types needs its own
                    // drawable, and adding a ScreenType value stops compilation until it is
                    // handled here.
                    val imageRes = when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> R.drawable.homecontainer_list_footer_regular_landscape
                        ScreenType.REGULAR_PORTRAIT -> R.drawable.homecontainer_list_footer_regular_portrait
                        ScreenType.EXPAND_LANDSCAPE -> R.drawable.homecontainer_list_footer_expand_landscape
                        ScreenType.EXPAND_PORTRAIT -> R.drawable.homecontainer_list_footer_expand_portrait
                    }

                    // Coil is given a drawable resource id here, not a URL, so the footer uses the
                    // same painter path as remote images.
                    val painter = rememberAsyncImagePainter(model = imageRes)
                    // Base heights are multiplied by scaleFactor below. For example,
                    // REGULAR_PORTRAIT with a scaleFactor of 1.5 gives 236 × 1.5 = 354.dp.
                    val imageHeight = when (screenType) {
                        ScreenType.REGULAR_LANDSCAPE -> 132.dp
                        ScreenType.REGULAR_PORTRAIT -> 236.dp
                        ScreenType.EXPAND_LANDSCAPE -> 265.dp
                        ScreenType.EXPAND_PORTRAIT -> 350.dp
                    }

                    // With FillBounds, the footer is stretched to the full width and the scaled
                    // height, so its proportions follow the screen, not the drawable.
                    Image(
                        painter = painter,
                        contentDescription = "image description",
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(imageHeight * scaleFactor),
                        contentScale = ContentScale.FillBounds
                    )

                }
            }

            else -> Unit
        }

    }
}
