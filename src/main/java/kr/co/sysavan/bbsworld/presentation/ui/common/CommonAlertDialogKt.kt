/*
 * Holds thirty-four empty composable lambdas as fields of one singleton object, so callers can
 * pass a ready-made no-op content block instead of writing a new one. Twenty-two take a RowScope
 * receiver and can only be given to parameters that expect row content. The other twelve take no
 * receiver.
 */
package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each val is created once, when the object is first accessed, so every read returns the same
 * lambda instance.
 */
object `ComposableSingletons$CommonAlertDialogKt` {

    /**
     * Calling any RowScope lambda here adds nothing to the row.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {}

    internal val lambda_2: @Composable RowScope.() -> Unit = {}

    internal val lambda_3: @Composable RowScope.() -> Unit = {}

    internal val lambda_4: @Composable RowScope.() -> Unit = {}

    internal val lambda_5: @Composable RowScope.() -> Unit = {}

    /**
     * A receiver-less slot: it fits parameters typed as a plain composable block, not RowScope
     * content.
     */
    internal val lambda_6: @Composable () -> Unit = {}

    internal val lambda_7: @Composable RowScope.() -> Unit = {}

    internal val lambda_8: @Composable RowScope.() -> Unit = {}

    internal val lambda_9: @Composable () -> Unit = {}

    internal val lambda_10: @Composable RowScope.() -> Unit = {}

    internal val lambda_11: @Composable RowScope.() -> Unit = {}

    internal val lambda_12: @Composable () -> Unit = {}

    internal val lambda_13: @Composable RowScope.() -> Unit = {}

    internal val lambda_14: @Composable RowScope.() -> Unit = {}

    internal val lambda_15: @Composable () -> Unit = {}

    internal val lambda_16: @Composable () -> Unit = {}

    internal val lambda_17: @Composable RowScope.() -> Unit = {}

    internal val lambda_18: @Composable RowScope.() -> Unit = {}

    internal val lambda_19: @Composable () -> Unit = {}

    internal val lambda_20: @Composable RowScope.() -> Unit = {}

    internal val lambda_21: @Composable RowScope.() -> Unit = {}

    internal val lambda_22: @Composable () -> Unit = {}

    internal val lambda_23: @Composable () -> Unit = {}

    internal val lambda_24: @Composable RowScope.() -> Unit = {}

    internal val lambda_25: @Composable RowScope.() -> Unit = {}

    internal val lambda_26: @Composable () -> Unit = {}

    internal val lambda_27: @Composable RowScope.() -> Unit = {}

    internal val lambda_28: @Composable RowScope.() -> Unit = {}

    internal val lambda_29: @Composable () -> Unit = {}

    internal val lambda_30: @Composable () -> Unit = {}

    internal val lambda_31: @Composable RowScope.() -> Unit = {}

    internal val lambda_32: @Composable RowScope.() -> Unit = {}

    internal val lambda_33: @Composable () -> Unit = {}

    /**
     * A RowScope lambda, like lambda_1, that adds nothing when called.
     */
    internal val lambda_34: @Composable RowScope.() -> Unit = {}
}
