package kr.co.sysavan.bbsworld.presentation.ui.kidstimer

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
