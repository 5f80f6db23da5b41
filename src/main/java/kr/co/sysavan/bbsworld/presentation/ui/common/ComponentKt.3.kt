package kr.co.sysavan.bbsworld.presentation.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object `ComposableSingletons$ComponentKt` {

    // Filler list item taking the remaining space
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Box(Modifier.fillMaxSize().wrapContentHeight())
    }

    /**
     * Emits nothing into its ColumnScope. As an object member, it is one shared instance for every
     * caller.
     */
    internal val lambda_2: @Composable ColumnScope.() -> Unit = {}
}
