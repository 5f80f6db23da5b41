/*
 * Shows a modal that back press and outside taps cannot close, asking the user to accept a list of
 * service terms. Portrait screens build the layout here. There is one checkbox row per entry in
 * state.serviceAgrees, and each row's label and link URL come from string arrays at the same
 * index. Landscape screens hand the content to ServiceAgreeLandscapeLayout once the background
 * image has loaded. Each row keeps its own remembered checked flag and reports every toggle
 * through viewModel.checkServiceAll(index, checked). The confirm button forwards to
 * viewModel.serviceAgreeConfirm(), and only its colour depends on whether every entry is agreed.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.greaterThan
import kr.co.sysavan.bbsworld.presentation.lessThanOrEqualTo
import kr.co.sysavan.bbsworld.presentation.mediaQuery
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.ext.mediaQuery as modifierMediaQuery
import kr.co.sysavan.bbsworld.presentation.ui.common.openWebPage
import kr.co.sysavan.pinkfongid.membership.MembershipManager

/**
 * Chooses the landscape or portrait layout from screenType. Both layouts read the agreement flags
 * from state and send user actions to viewModel.
 */
@Composable
fun SSServiceAgree(
    screenType: ScreenType,
    viewModel: CoverViewModel,
    state: CoverScreenState
) {
    // onDismissRequest does nothing, and back press and outside taps are turned off, so the dialog
    // only goes away when the caller stops composing it. usePlatformDefaultWidth = false lets the
    // content set its own width instead of the platform dialog width.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // This is a when statement, not an expression, so any ScreenType not listed here composes
        // nothing inside the dialog.
        when (screenType) {
            // 가로 모드
            ScreenType.REGULAR_LANDSCAPE,
            ScreenType.EXPAND_LANDSCAPE,
                -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // The frame takes 75% of the available height and derives its width from the
                    // fixed aspect ratio. For example, a 400dp height gives a 300dp-tall frame
                    // about 483dp wide.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight(0.75f)
                            .aspectRatio(ratio = 1.6101695f)
                            .align(Alignment.Center)
                    ) {
                        val context = LocalContext.current
                        // Coil loads the drawable through an ImageRequest so that its loading
                        // state can be read below.
                        val painter = rememberAsyncImagePainter(
                            model = ImageRequest.Builder(context)
                                .data(R.drawable.service_agree_bg)
                                .build()
                        )
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )
                        // The agreement content is composed only after the background reaches
                        // Success. While the image is loading, or if it fails, only the background
                        // area is composed, and the dialog offers no controls.
                        if (painter.state is AsyncImagePainter.State.Success) {
                            ConstraintLayout(
                                modifier = Modifier
                                    .fillMaxWidth(0.9421f)
                                    .align(Alignment.Center)
                            ) {
                                // ServiceAgreeLandscapeLayout is placed inside a ConstraintLayout
                                // at 94.21% of the frame width, centred.
                                ServiceAgreeLandscapeLayout(state, viewModel)
                            }
                        }
                    }
                }
            }

            // 세로 모드
            ScreenType.REGULAR_PORTRAIT,
            ScreenType.EXPAND_PORTRAIT,
                -> {
                // This value is recomputed on every recomposition from the state list. all on an
                // empty list returns true, so no entries also counts as fully agreed.
                val allAgreed = state.serviceAgrees.all { it }
                // REGULAR_PORTRAIT uses the smaller fixed sizes and EXPAND_PORTRAIT the larger
                // ones, for example 320x391dp against 502x578dp.
                Column(
                    modifier = Modifier
                        .width(if (screenType == ScreenType.REGULAR_PORTRAIT) 320.dp else 502.dp)
                        .height(if (screenType == ScreenType.REGULAR_PORTRAIT) 391.dp else 578.dp),
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(if (screenType == ScreenType.REGULAR_PORTRAIT) 115.dp else 180.dp)
                    ) {
                        Image(
                            painter = rememberAsyncImagePainter(R.drawable.service_agree_header_portrait),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(if (screenType == ScreenType.REGULAR_PORTRAIT) 115.dp else 180.dp),
                            contentScale = ContentScale.FillBounds,
                        )
                        // The title area is pinned to the bottom of the header image, so the title
                        // text sits over the lower part of that image.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(if (screenType == ScreenType.REGULAR_PORTRAIT) (49.5f).dp else 78.dp)
                                .padding(bottom = if (screenType == ScreenType.REGULAR_PORTRAIT) (5.5f).dp else 12.dp)
                                .align(Alignment.BottomCenter),
                        ) {
                            Text(
                                text = stringResource(R.string.service_agree_title),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentHeight()
                                    .align(Alignment.Center),
                                color = Color(0xffffffff),
                                fontSize = if (screenType == ScreenType.REGULAR_PORTRAIT) 18.sp else 26.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                    // Only the bottom corners are rounded, so this panel joins the header image
                    // above it without a gap in the shape.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .clip(
                                shape = RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomEnd = if (screenType == ScreenType.REGULAR_PORTRAIT) 32.dp else 48.dp,
                                    bottomStart = if (screenType == ScreenType.REGULAR_PORTRAIT) 32.dp else 48.dp,
                                )
                            )
                            .background(Color(0xffccfdff))

                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(
                                    horizontal = if (screenType == ScreenType.REGULAR_PORTRAIT) 12.dp else 18.dp,
                                    vertical = if (screenType == ScreenType.REGULAR_PORTRAIT) 16.dp else 24.dp,
                                ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Each row gets its index and current flag. The index also selects the
                            // label and URL from the string arrays, so the list must not be longer
                            // than either array.
                            state.serviceAgrees.forEachIndexed { index, isChecked ->
                                ServiceAgreeItemPortrait(
                                    screenType = screenType,
                                    viewModel = viewModel,
                                    index = index,
                                    isChecked = isChecked
                                )
                            }
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(if (screenType == ScreenType.REGULAR_PORTRAIT) 48.dp else 72.dp)
                                    .clip(
                                        shape = RoundedCornerShape(
                                            topStart = 0.dp,
                                            topEnd = 0.dp,
                                            bottomEnd = if (screenType == ScreenType.REGULAR_PORTRAIT) 32.dp else 48.dp,
                                            bottomStart = if (screenType == ScreenType.REGULAR_PORTRAIT) 32.dp else 48.dp,
                                        )
                                    )
                                    .background(Color(0xffccfdff)),
                                contentAlignment = Alignment.Center,
                            ) {
                                val interactionSource = remember { MutableInteractionSource() }
                                // onClick always calls serviceAgreeConfirm whatever allAgreed is.
                                // allAgreed only switches the container colour between pink and
                                // grey, and any check is left to the view model.
                                TextButton(
                                    modifier = Modifier
                                        .wrapContentWidth()
                                        .fillMaxHeight(),
                                    onClick = { viewModel.serviceAgreeConfirm() },
                                    shape = RoundedCornerShape(if (screenType == ScreenType.REGULAR_PORTRAIT) 24.dp else 36.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        containerColor = Color(if (allAgreed) 0xffff69aa else 0xffbbbbbb)
                                    ),
                                    interactionSource = interactionSource,
                                ) {
                                    // The button label reuses the same string resource as the
                                    // header title.
                                    Text(
                                        modifier = Modifier.wrapContentSize(),
                                        text = stringResource(R.string.service_agree_title)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * A single agreement row built with ConstraintLayout: a checkbox at the start, the label in the
 * middle and an empty tap area at the end that opens the linked page. The caller's modifier sets
 * the row's outer size, because the inner layout fills it.
 */
@Composable
fun ServiceAgreeItem(
    viewModel: CoverViewModel,
    index: Int,
    isChecked: Boolean,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // remember has no key, so indexS and isCheckedS keep the first values passed in. Later changes
    // to index or isChecked from the caller do not reach this row while it stays in composition.
    val indexS = remember { mutableIntStateOf(index) }
    val isCheckedS = remember { mutableStateOf(isChecked) }
    // Both arrays are read at indexS. An index outside either array throws
    // ArrayIndexOutOfBoundsException during composition or when tapped.
    val urlArr = stringArrayResource(id = R.array.service_agree_url)
    val itemArr = stringArrayResource(id = R.array.service_agree_item)
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxSize()
        ) {
            val (refBox, refText, refCheck) = createRefs()
            // The check icon is always white. When unchecked, the box background is also white, so
            // the tick is hidden; when checked, the pink background makes it visible.
            val borderColor = if (isCheckedS.value) Color(0xffff6caa) else Color(0xff7ae0f7)
            val checkColor = if (isCheckedS.value) Color(0xffff6caa) else Color(0xffffffff)
            // The conditional modifier comes first in the chain. If it adds size(30.dp), that
            // outer size fixes the constraints and the later size(18.dp) cannot shrink it. Both
            // constrainAs calls attach the same refBox anchors.
            Card(
                modifier = Modifier
                    .modifierMediaQuery(
                        Dimensions.Height.greaterThan(Dimensions.compact),
                        Modifier
                            .size(30.dp)
                            .constrainAs(refBox) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                    )
                    .size(18.dp)
                    .constrainAs(refBox) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .background(Color.White),
                shape = RoundedCornerShape(5.dp),
                border = BorderStroke(
                    width = (1).dp,
                    color = borderColor,
                )
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(checkColor)
                        .clickable {
                            // The local flag is flipped first, and the new value is what gets
                            // reported. For example, tapping an unchecked row sends
                            // checkServiceAll(index, true).
                            isCheckedS.value = !isCheckedS.value
                            viewModel.checkServiceAll(indexS.intValue, isCheckedS.value)
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Default.Check,
                        contentDescription = "",
                        tint = Color.White,
                    )
                }
            }
            val interactionSource = remember { MutableInteractionSource() }
            // This empty ConstraintLayout has no visible content. It only reserves a tap target at
            // the end of the row, 17.85% of the width and 27.58% of the height.
            ConstraintLayout(
                modifier = Modifier
                    .modifierMediaQuery(
                        Dimensions.Height.greaterThan(Dimensions.compact),
                        Modifier.constrainAs(refCheck) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                    )
                    .fillMaxWidth(0.1785f)
                    .fillMaxHeight(0.2758f)
                    .constrainAs(refCheck) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                    ) {
                        // The page at the same index opens directly on tap, without the
                        // showKidsLock step that the portrait row uses.
                        context.let {
                            openWebPage(it, urlArr[indexS.intValue])
                        }
                    }
            ) {
            }
            // The label is placed between the checkbox and the end tap area, and is vertically
            // centred within the parent.
            Text(
                modifier = Modifier
                    .modifierMediaQuery(
                        Dimensions.Height.greaterThan(Dimensions.compact),
                        Modifier.constrainAs(refText) {
                            start.linkTo(refBox.end)
                            end.linkTo(refCheck.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        }
                    )
                    .constrainAs(refText) {
                        start.linkTo(refBox.end)
                        end.linkTo(refCheck.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                text = itemArr[indexS.intValue],
                fontSize = if (mediaQuery(Dimensions.Height.lessThanOrEqualTo(Dimensions.compact))) {
                    // Converting dp to sp through LocalDensity divides by the font scale. The text
                    // therefore keeps a fixed pixel size whatever the user's font-size setting:
                    // 11dp on compact heights, 25.5dp otherwise.
                    with(LocalDensity.current) { 11.dp.toSp() }
                } else {
                    with(LocalDensity.current) { 25.5f.dp.toSp() }
                },
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Portrait version of an agreement row laid out with a Row: checkbox, label that takes the
 * leftover width, then an open-link icon. A spacer follows each row. Most EXPAND_PORTRAIT sizes
 * are 1.5 times the REGULAR_PORTRAIT ones, for example 28dp against 42dp for the checkbox.
 */
@Composable
fun ServiceAgreeItemPortrait(
    screenType: ScreenType,
    viewModel: CoverViewModel,
    index: Int,
    isChecked: Boolean,
) {
    val context = LocalContext.current
    // As in ServiceAgreeItem, these are seeded once without a key, so later changes to the
    // caller's index or isChecked are not reflected here.
    val indexS = remember { mutableIntStateOf(index) }
    val isCheckedS = remember { mutableStateOf(isChecked) }
    val urlArr = stringArrayResource(id = R.array.service_agree_url)
    val itemArr = stringArrayResource(id = R.array.service_agree_item)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize()
                .clip(RoundedCornerShape(12.dp))
                .background(Color.White)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentSize()
                    .padding(
                        horizontal = if (screenType == ScreenType.REGULAR_PORTRAIT) 8.dp else 12.dp,
                        vertical = if (screenType == ScreenType.REGULAR_PORTRAIT) 10.dp else 15.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Checked rows use pink shades for border and fill. Unchecked rows get a
                // light-blue border and a white fill, which hides the always-white tick.
                val borderColor = if (isCheckedS.value) Color(0xfff30079) else Color(0xff6fdaf2)
                val checkColor = if (isCheckedS.value) Color(0xfffc4d99) else Color(0xffffffff)
                Card(
                    modifier = Modifier
                        .size(
                            if (screenType == ScreenType.REGULAR_PORTRAIT) 28.dp else 42.dp
                        )
                        .background(Color.White),
                    shape = RoundedCornerShape(5.dp),
                    border = BorderStroke(
                        width = (1.5f).dp,
                        color = borderColor,
                    )
                ) {
                    // indication = null removes the ripple on the checkbox, so the only visible
                    // feedback is the colour change.
                    val checkInteractionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .size(
                                if (screenType == ScreenType.REGULAR_PORTRAIT) 28.dp else 42.dp
                            )
                            .background(checkColor)
                            .clickable(
                                interactionSource = checkInteractionSource,
                                indication = null,
                            ) {
                                // The flag is toggled locally and then reported with its new
                                // value, in the same way as the landscape row.
                                isCheckedS.value = !isCheckedS.value
                                viewModel.checkServiceAll(indexS.intValue, isCheckedS.value)
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = "",
                            tint = Color.White,
                        )
                    }
                }
                // weight(1f) lets the label take all width left after the checkbox and icon, so
                // long labels wrap instead of pushing the icon out of the row.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentHeight()
                        .padding(
                            start = 8.dp,
                            end = if (screenType == ScreenType.REGULAR_PORTRAIT) 8.dp else 12.dp
                        ),
                    text = itemArr[indexS.intValue],
                    color = Color(0xff111111),
                    fontSize = if (screenType == ScreenType.REGULAR_PORTRAIT) 15.sp else 21.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                val painter = rememberAsyncImagePainter(R.drawable.service_agree_btn_open_portrait)
                val interactionSource = remember { MutableInteractionSource() }
                // Taps go through debounceClickable with debounceTime = 500L and no ripple. The
                // handler calls MembershipManager.showKidsLock with two callbacks: the first opens
                // the page, and the second is empty, so nothing happens on that path.
                Image(
                    modifier = Modifier
                        .size(if (screenType == ScreenType.REGULAR_PORTRAIT) 24.dp else 36.dp)
                        .debounceClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            debounceTime = 500L,
                            onClick = {
                                MembershipManager.showKidsLock(
                                    context,
                                    {
                                        // The URL is taken from the same index as the label, so
                                        // the row's text and its link stay paired by position in
                                        // the two arrays.
                                        openWebPage(context, urlArr[indexS.intValue])
                                    },
                                    {}
                                )
                            }
                        ),
                    painter = painter,
                    contentDescription = null
                )
            }
        }
        // The spacer is added after every row, including the last, so the confirm button area
        // always starts one gap below the final row.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (screenType == ScreenType.REGULAR_PORTRAIT) 12.dp else 18.dp)
        )
    }
}
