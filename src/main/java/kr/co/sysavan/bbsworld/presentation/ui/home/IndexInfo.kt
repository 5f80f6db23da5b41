package kr.co.sysavan.bbsworld.presentation.ui.home

/**
 * Pager pages the home screen tells apart when it decides whether the top bar counts as scrolled.
 */
enum class IndexInfo {
    HOME,
    NON_PROD
}
