/*
 * Holds two composable lambdas that draw localized labels in a fixed dark gray. Each one picks its
 * font size from a height media query every time it composes. They differ only in the string
 * resource they show.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import kr.co.sysavan.bbsworld.presentation.Dimensions
import kr.co.sysavan.bbsworld.presentation.lessThanOrEqualTo
import kr.co.sysavan.bbsworld.presentation.mediaQuery
import kr.co.sysavan.bbsworld.presentation.R

/**
 * Text button labels of the kids timer settings; smaller text on compact heights.
 */
internal object ComposableSingletons {
    /**
     * Row content for the off setting; the RowScope receiver lets it fill a Row-based content
     * slot.
     */
    internal val lambda1: @Composable() (RowScope.() -> kotlin.Unit) = {
        Text(
            stringResource(id = R.string.kidstimer_setting_off),
            color = Color(0xFF272727),
            fontSize = with(mediaQuery(Dimensions.Height lessThanOrEqualTo Dimensions.compact)) {
                // The with block only returns the query's Boolean, which let maps to a size: true
                // gives 18.sp, false gives 27.sp.
                this
            }.let { compact -> if (compact) 18.sp else 27.sp }
        )
    }
    /**
     * Same as lambda1 but for the reset string, so a styling change must be made in both.
     */
    internal val lambda2: @Composable() (RowScope.() -> kotlin.Unit) = {
        Text(
            stringResource(id = R.string.kidstimer_setting_reset),
            color = Color(0xFF272727),
            fontSize = with(mediaQuery(Dimensions.Height lessThanOrEqualTo Dimensions.compact)) {
                this
            }.let { compact -> if (compact) 18.sp else 27.sp }
        )
    }
}
