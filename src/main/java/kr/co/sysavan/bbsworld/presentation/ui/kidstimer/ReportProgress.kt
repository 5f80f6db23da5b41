/*
 * Hands the value currently held in a mutable float reference to the progress callback.
 */
package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

import kotlin.jvm.internal.Ref

internal suspend inline fun reportProgress(updateProgress: (Float) -> Unit, progress: Ref.FloatRef) {
    updateProgress(progress.element)
}
