/*
 * Fills a ConstraintLayout scope that the caller supplies with a read-more image box and an open
 * button pinned to the end. The order matters: the scope's helper hash is saved, the scope is
 * reset and fresh refs are created, both children are constrained, and the hash is compared last.
 * When the helpers differ from the previous pass, onHelpersChanged tells the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package kr.co.sysavan.bbsworld.presentation.ui.cover

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.constraintlayout.compose.ConstraintLayoutScope
import coil.compose.rememberAsyncImagePainter
import kr.co.sysavan.bbsworld.presentation.R

@Composable
fun ServiceAgreeContent(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit
) {
    val helpersHashCode = scope.helpersHashCode
    scope.reset()
    val (readMoreRef, openRef) = scope.createRefs()

    // Keyed on openRef, so the same constraint instance is reused until the ref changes.
    val readMoreBoxConstraint = remember(openRef) { NavEndConstraint(openRef) }
    Box(modifier = with(scope) {
        Modifier
            .fillMaxHeight()
            .constrainAs(readMoreRef, readMoreBoxConstraint)
    }) {
        Image(
            painter = rememberAsyncImagePainter(R.drawable.service_agree_read_more),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.CenterEnd),
            contentScale = ContentScale.Fit
        )
    }

    Image(
        painter = rememberAsyncImagePainter(R.drawable.service_agree_btn_open),
        contentDescription = null,
        modifier = with(scope) {
            Modifier
                .fillMaxWidth(0.0806f)
                .fillMaxHeight()
                .constrainAs(openRef, OpenButtonConstraint)
        }
    )

    if (scope.helpersHashCode != helpersHashCode) {
        onHelpersChanged()
    }

}
