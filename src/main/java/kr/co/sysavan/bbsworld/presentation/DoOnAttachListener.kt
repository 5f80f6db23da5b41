/*
 * Waits for a view to attach, then asks the activity's root view to reapply window insets.
 */
package kr.co.sysavan.bbsworld.presentation

import android.view.View

class DoOnAttachListener(
    private val targetView: View,
    private val activity: GameActivity
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        // Unregistering first makes this run only once.
        targetView.removeOnAttachStateChangeListener(this)
        activity.binding.rootView.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(view: View) {
    }
}
