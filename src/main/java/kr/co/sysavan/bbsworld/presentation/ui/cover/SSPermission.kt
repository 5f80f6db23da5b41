/*
 * Shows a modal permission notice built entirely from drawable images, with every size picked by a
 * when over the four ScreenType values. SSPermission stacks a title image, a list holding a
 * required section and an optional section (both drawn by PermissionItems) plus a notice image,
 * and a confirm image whose click calls viewModel.acceptPermission(). Each expanded size is 1.5
 * times its regular counterpart; for example, the card is 298 dp against 447 dp, and a row is 43
 * dp against 64.5 dp. PermissionItems reads only its arguments and holds no state of its own.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable

/**
 * Draws the permission dialog for the given screen type and sends the single user action, the
 * confirm click, to viewModel. Because each when here is an expression over ScreenType, adding a
 * new ScreenType value makes every one of them fail to compile until it gets a size.
 */
@Composable
fun SSPermission(
    screenType: ScreenType,
    viewModel: CoverViewModel
) {

    // Both dismiss flags are off and onDismissRequest below is empty, so back press and outside
    // taps do nothing, and the confirm click is the only input the dialog reacts to. Turning off
    // usePlatformDefaultWidth lets the card use its own fixed width instead of the platform's
    // default dialog width.
    val dialogProperties = DialogProperties(
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
    )
    Dialog(onDismissRequest = {}, properties = dialogProperties) {
        // With the platform width off, this box fills the dialog window, and its Center alignment
        // places the fixed-width card in the middle.
        Box(
            Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The card width sets the width that every fillMaxWidth child below inherits. With a
            // regular screen this is 298 dp, and an expanded screen gets 447 dp.
            Box(
                modifier = Modifier
                    .then(
                        when (screenType) {
                            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> Modifier.width(298.dp)
                            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> Modifier.width(447.dp)
                        }
                    )
                    .wrapContentHeight()
                    .align(alignment = Alignment.Center)
                    .background(
                        color = Color.White
                    ),
                contentAlignment = Alignment.TopStart
            ) {

                Column(Modifier.fillMaxWidth().wrapContentHeight()) {

                    // FillBounds stretches the image to the card width by 64 or 96 dp. A drawable
                    // with a different aspect ratio is distorted rather than cropped.
                    Image(
                        painter = rememberAsyncImagePainter(R.drawable.sspermission_title),
                        contentDescription = null,
                        modifier = Modifier.fillMaxWidth().height(
                            when (screenType) {
                                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 64.dp
                                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 96.dp
                            }
                        ),
                        contentScale = ContentScale.FillBounds,
                    )

                    // Permissions Item
                    LazyColumn(
                        modifier = Modifier
                            .then(
                                when (screenType) {
                                    // In landscape the list gets a fixed height (202 or 303 dp),
                                    // so its content scrolls inside it. In portrait it wraps its
                                    // content, so the whole list shows and the card grows to
                                    // match.
                                    ScreenType.REGULAR_LANDSCAPE -> Modifier.height(202.dp)
                                    ScreenType.REGULAR_PORTRAIT -> Modifier.wrapContentSize()
                                    ScreenType.EXPAND_LANDSCAPE -> Modifier.height(303.dp)
                                    ScreenType.EXPAND_PORTRAIT -> Modifier.wrapContentSize()
                                }
                            )
                            .fillMaxWidth()
                            .padding(
                                horizontal = when (screenType) {
                                    // Padding is applied after fillMaxWidth, so it narrows the
                                    // content inside the list. The regular content width is 298 -
                                    // 2*26 = 246 dp, and the expanded width is 447 - 2*39 = 369
                                    // dp.
                                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 26.dp
                                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 39.dp
                                }
                            )
                    ) {
                        // Both sections sit in one lazy item, so they are composed and measured
                        // together as one block. The required section comes first and the optional
                        // one follows it.
                        item {
                            PermissionItems(
                                screenType = screenType,
                                permissionList = CoverViewModel.SSPERMISSION_REQUIRED_PERMISSION
                            )

                            // Passing required = false switches the section title image and adds
                            // the optional description box after the rows.
                            PermissionItems(
                                screenType = screenType,
                                permissionList = CoverViewModel.SSPERMISSION_OPTIONAL_PERMISSION,
                                required = false
                            )
                        }

                        item {
                            // The notice slot is taller than its image, 83 dp against 62 dp. With
                            // the image bottom-aligned, 21 dp of blank space is left above it, or
                            // 31.5 dp on expanded screens.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(
                                        when (screenType) {
                                            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 83.dp
                                            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 124.5.dp
                                        }
                                    ),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Image(
                                    painter = rememberAsyncImagePainter(R.drawable.sspermission_notice),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(
                                            when (screenType) {
                                                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 62.dp
                                                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 93.dp
                                            }
                                        )
                                        .align(Alignment.BottomStart),
                                    contentScale = ContentScale.FillBounds,
                                )
                            }
                        }
                    }

                    // Continue button
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(
                                when (screenType) {
                                    // The button sits in a 74 or 111 dp band outside the
                                    // LazyColumn, so it stays visible even when the list scrolls.
                                    ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 74.dp
                                    ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 111.dp
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The interaction source is remembered so that the same instance is given
                        // to debounceClickable across recompositions, and the debounce window of
                        // 500 applies to repeated taps.
                        val debounceInteraction = remember { MutableInteractionSource() }
                        Image(
                            painter = rememberAsyncImagePainter(R.drawable.sspermission_btn_confirm),
                            contentDescription = null,
                            modifier = Modifier
                                .width(
                                    when (screenType) {
                                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 152.dp

                                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 228.dp
                                    }
                                )
                                .height(
                                    when (screenType) {
                                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 36.dp
                                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 54.dp
                                    }
                                )
                                .align(Alignment.Center)
                                .debounceClickable(
                                    interactionSource = debounceInteraction,
                                    debounceTime = 500
                                ) {
                                    // This is the only call into viewModel from this screen.
                                    // Whatever accepting the permissions does, the code shown here
                                    // leaves it to the view model.
                                    viewModel.acceptPermission()
                                },
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one section as a title image, one image row per entry in permissionList, and, only when
 * required is false, a description image. Each list entry is handed to rememberAsyncImagePainter
 * as a drawable resource id. With an empty list, only the title shows (plus the description for an
 * optional section), and no top spacer is added.
 */
@Composable
fun PermissionItems(screenType: ScreenType, permissionList: List<Int>, required: Boolean = true) {
    // Only the title painter depends on required. The row images are the same kind of element in
    // both sections.
    val title = if (required) {
        rememberAsyncImagePainter(R.drawable.sspermission_required_title)
    } else {
        rememberAsyncImagePainter(R.drawable.sspermission_optional_title)
    }

    Column(Modifier.fillMaxWidth().wrapContentHeight()) {
        // Section title ( Required / Optional )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    when (screenType) {
                        // The title box is taller than its image, 25 dp against 9 dp. With the
                        // image bottom-aligned, it sits 16 dp below the top, which spaces it from
                        // whatever comes before it.
                        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 25.dp
                        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 37.5.dp
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = title,
                contentDescription = null,
                modifier = Modifier
                    .width(
                        when (screenType) {
                            // The title width is fixed, not fillMaxWidth. At 245 dp it fits just
                            // inside the 246 dp regular content width, and at 367.5 dp it fits
                            // inside 369 dp.
                            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 245.dp
                            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 367.5.dp
                        }
                    )
                    .height(
                        when (screenType) {
                            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 9.dp
                            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 13.5.dp
                        }
                    )
                    .align(alignment = Alignment.BottomStart),
                contentScale = ContentScale.FillBounds
            )
        }

        // Permission rows
        for ((index, permission) in permissionList.withIndex()) {
            // permission row offset
            if (index == 0) {
                // This spacer is added only before the first row, so it separates the title from
                // the rows without adding space between rows.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(
                            when (screenType) {
                                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 2.dp
                                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 3.dp
                            }
                        )
                )
            }

            // Each row box is 43 dp, holding a 35 dp image aligned to its bottom, which leaves an
            // 8 dp gap above each image. A regular required section with three rows is 25 + 2 +
            // 3*43 = 156 dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        when (screenType) {
                            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 43.dp
                            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 64.5.dp
                        }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // FillBounds stretches each permission image to the full row width by 35 or 52.5
                // dp, whatever its own proportions.
                Image(
                    painter = rememberAsyncImagePainter(permission),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            when (screenType) {
                                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 35.dp
                                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 52.5.dp
                            }
                        )
                        .align(Alignment.BottomStart),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }

        // Optional description, 필수 부분에서는 사용하지 않음
        if (required.not()) {
            // The description box is 27 dp, and its 20 dp image is centered, leaving 3.5 dp above
            // and below. This box adds 27 dp, or 40.5 dp on expanded screens, to the optional
            // section's height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        when (screenType) {
                            ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 27.dp
                            ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 40.5.dp
                        }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = rememberAsyncImagePainter(R.drawable.sspermission_optional_desc),
                    contentDescription = null,
                    modifier = Modifier
                        .width(
                            when (screenType) {
                                // The width is fixed, not full width, so this image keeps its 177
                                // dp or 265.5 dp size and sits centered horizontally in the box.
                                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 177.dp

                                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 265.5.dp
                            }
                        )
                        .height(
                            when (screenType) {
                                ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> 20.dp
                                ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> 30.dp
                            }
                        )
                        .align(Alignment.Center),
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}
