package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import kr.co.sysavan.bbsworld.domain.ScreenType
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.util.Navigator

// A width or height of 0.dp makes the area fill that dimension.
@Composable
fun SpaceArea(width: Dp = 0.dp, height: Dp = 0.dp, color: Color = Color.Transparent) {
    Box(
        modifier = Modifier
            .then(if (width != 0.dp) Modifier.width(width) else Modifier.fillMaxWidth())
            .then(if (height != 0.dp) Modifier.height(height) else Modifier.fillMaxHeight())
            .background(color)
    )
}

/**
 * Width is left at 0.dp, so the divider spans the full width. It is transparent by default, which
 * makes it a plain gap unless a colour is given.
 */
@Composable
fun ItemDivider(height: Dp = 1.dp, color: Color = Color.Transparent) {
    SpaceArea(height = height, color = color)
}


@Composable
fun SettingTopAppBar(
    screenType: ScreenType,
    navController: NavController,
    title: String,
    emphasized: Boolean = true
) {
    // These start at zero and are assigned per screen type below. A zero bar height would give the
    // bar no height.
    var BAR_HEIGHT   = 0.dp
    var LEADING_ICON_SIZE = 0.dp
    var HORIZON_SPACE = 0.dp
    var FONT_SIZE = 0.sp
    var SPACER_WIDTH = 0.dp

    when (screenType) {
        ScreenType.REGULAR_LANDSCAPE, ScreenType.REGULAR_PORTRAIT -> {
            // Expanded sizes are 1.5 times the regular ones: 68 to 102, 36 to 54, 12 to 18, 20 to
            // 30 and 8 to 12.
            BAR_HEIGHT   = 68.dp
            LEADING_ICON_SIZE = 36.dp
            HORIZON_SPACE = 12.dp
            FONT_SIZE = 20.sp
            SPACER_WIDTH = 8.dp

        }
        ScreenType.EXPAND_LANDSCAPE, ScreenType.EXPAND_PORTRAIT -> {
            BAR_HEIGHT   = 102.dp
            LEADING_ICON_SIZE = 54.dp
            HORIZON_SPACE = 18.dp
            FONT_SIZE = 30.sp
            SPACER_WIDTH = 12.dp
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(BAR_HEIGHT)
            .background(if (emphasized) Color(0xFF3257C6) else Color(0xF524369D)),
        contentAlignment = Alignment.TopStart
    ) {
        // The Row repeats the bar height so that CenterVertically centres the icon and title
        // within the full bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(BAR_HEIGHT)
                .padding(horizontal = HORIZON_SPACE),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The interaction source is remembered so that the same instance is passed to
            // debounceClickable across recompositions.
            val interactionSource = remember { MutableInteractionSource() }

            Image(
                painter = rememberAsyncImagePainter(R.drawable.content_btn_back),
                contentDescription = "image description",
                modifier = Modifier.size(LEADING_ICON_SIZE)
                    .debounceClickable(interactionSource, null, debounceTime = 500L) {
                        Navigator.popBackStack(navController)
                    },
                contentScale = ContentScale.FillBounds
            )

            Spacer(modifier = Modifier.width(SPACER_WIDTH).fillMaxHeight())

            Text(
                text = title,
                modifier = Modifier.wrapContentSize(),
                color = Color(0xFFEAEAEA),
                fontSize = FONT_SIZE,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}
