/*
 * Draws the service-agreement step of a cover screen into an external ConstraintLayout scope: a
 * title band, a column of agreement items built from state.serviceAgrees, and an OK button image.
 * invoke() records the scope's helper hash, resets the scope, creates three refs and constrains
 * each band, then calls onHelpersChanged only if the hash moved. The button's image and its click
 * handling both follow whether every agreement flag is true, and taps go to
 * viewModel.serviceAgreeConfirm. The file-level Suppress lets the code read
 * ConstraintLayoutScope.helpersHashCode, an internal member of the library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.R
import kr.co.sysavan.bbsworld.presentation.ext.debounceClickable
import kr.co.sysavan.bbsworld.presentation.lessThanOrEqualTo
import kr.co.sysavan.bbsworld.presentation.mediaQuery

/**
 * Called like a composable function through its invoke operator; it draws into scope, which the
 * caller owns.
 */
class ServiceAgreeConstraintContent(
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val state: CoverScreenState,
    val viewModel: CoverViewModel,
    changed: Int
) {
    @Composable
    operator fun invoke() {
        // Read before reset so the check at the end can compare this composition's helpers against
        // the previous ones.
        val helpersHashCode = scope.helpersHashCode
        // Clears refs and helpers from the last composition, so createRefs returns fresh
        // references each time.
        scope.reset()
        with(scope) {
            val (titleRef, infoRef, buttonRef) = createRefs()
            // The three bands take 0.2261 + 0.5711 + 0.1864 = 0.9836 of the available height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.2261f)
                    .constrainAs(titleRef, SSServiceAgreeParentEdges),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.service_agree_title).replace("\n", " "),
                    modifier = Modifier
                        .wrapContentSize(),
                    color = Color.White,
                    fontSize = if (mediaQuery(Dimensions.Height.lessThanOrEqualTo(Dimensions.compact))) {
                        with(LocalDensity.current) { 13.dp.toSp() }
                    } else {
                        with(LocalDensity.current) { 31.5f.dp.toSp() }
                    },
                    textAlign = TextAlign.Center
                )
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.5711f)
                    .constrainAs(infoRef, SSServiceAgreeBetweenRefs(titleRef, buttonRef)),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Weights split the column's height. With two items the total is 2 + 6.56 +
                    // 1.69 + 6.56 + 1 = 17.81, so each item gets about 36.8%.
                    Box(modifier = Modifier.weight(2f))

                    // Gap spacers go only before items after the first, so n items get n-1 gaps.
                    // An empty list leaves only the top and bottom spacers.
                    state.serviceAgrees.forEachIndexed { i, serviceAgree ->
                        if (i > 0) {
                            Box(modifier = Modifier.weight(1.69f))
                        }
                        ServiceAgreeItem(
                            viewModel = viewModel,
                            index = i,
                            isChecked = serviceAgree,
                            modifier = Modifier.weight(6.56f)
                        )
                    }

                    Box(modifier = Modifier.weight(1f))
                }
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.1864f)
                    .constrainAs(buttonRef, SSServiceAgreeBottomEdge),
                contentAlignment = Alignment.Center
            ) {
                // The OK button is enabled only when every agreement is checked
                val agreeOk = state.serviceAgrees.all { it }
                // all{} is true for an empty list, so with no agreements the "on" image is shown.
                val agreeOkImagePainter = when(agreeOk) {
                    true -> {
                        rememberAsyncImagePainter(R.drawable.service_agree_btn_ok_on)
                    }
                    false -> {
                        rememberAsyncImagePainter(R.drawable.service_agree_btn_ok_off)
                    }
                }
                // The height is 68.18% of the button band and the width follows from the aspect
                // ratio. For example, a 100px band gives about 68px of height and 198px of width.
                Image(
                    painter = agreeOkImagePainter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight(0.6818f)
                        .aspectRatio(2.9078948f)
                        .debounceClickable(
                            remember { MutableInteractionSource() },
                            null,
                            agreeOk,
                            500L,
                            viewModel::serviceAgreeConfirm
                        )
                )
            }
        }
        // Only notifies when constraint helpers actually changed, so an unchanged layout triggers
        // no extra callback.
        if (helpersHashCode != scope.helpersHashCode) {
            onHelpersChanged()
        }
    }
}
