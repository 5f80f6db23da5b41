/*
 * Models a screen-size rule as an axis (width or height), a comparison operator and a Dp
 * threshold. A DimensionComparator holds all three, and its compare method picks the
 * caller-supplied screen size for its axis and tests it against value. compact is a shared 650 dp
 * threshold.
 */
package kr.co.sysavan.bbsworld.presentation

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class Dimensions {
    data object Width : Dimensions()
    data object Height : Dimensions()

    companion object {
        /**
         * With Width and LessThan, a 600 dp screen gives true and a 650 dp screen gives false.
         */
        val compact = 650.dp
    }

    sealed class DimensionOperator {
        data object LessThan : DimensionOperator()
        data object LessThanOrEqualTo : DimensionOperator()
        data object GreaterThan : DimensionOperator()
        data object GreaterThanOrEqualTo : DimensionOperator()
    }

    /**
     * dimension is private, so only compare reads the axis, while operator and value stay readable
     * by callers.
     */
    class DimensionComparator(
            val operator: DimensionOperator,
            private val dimension: Dimensions,
            val value: Dp
    ) {
        /** 선택한 축(너비/높이)의 화면 크기를 [value]와 [operator]로 비교 */
        fun compare(screenWidthDp: Dp, screenHeightDp: Dp): Boolean {
            // This when is used as an expression over sealed types, so it must be exhaustive:
            // adding a Dimensions or DimensionOperator subtype stops compilation here until the
            // new case is handled.
            return when (dimension) {
                Width -> {
                    when (operator) {
                        DimensionOperator.LessThan -> screenWidthDp < value
                        DimensionOperator.LessThanOrEqualTo -> screenWidthDp <= value
                        DimensionOperator.GreaterThan -> screenWidthDp > value
                        DimensionOperator.GreaterThanOrEqualTo -> screenWidthDp >= value
                    }
                }

                // A Height rule ignores screenWidthDp entirely.
                Height -> {
                    when (operator) {
                        DimensionOperator.LessThan -> screenHeightDp < value
                        DimensionOperator.LessThanOrEqualTo -> screenHeightDp <= value
                        DimensionOperator.GreaterThan -> screenHeightDp > value
                        DimensionOperator.GreaterThanOrEqualTo -> screenHeightDp >= value
                    }
                }
            }
        }
    }
}
