/*
 * Adapts CoverViewModel.serviceAgreeConfirm into a no-argument callback, and each invoke forwards
 * one call.
 */
package kr.co.sysavan.bbsworld.presentation.ui.cover

private class SSServiceAgreeConfirmAction(
    private val viewModel: CoverViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.serviceAgreeConfirm()
    }
}
