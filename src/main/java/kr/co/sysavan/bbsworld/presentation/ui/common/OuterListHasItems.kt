package kr.co.sysavan.bbsworld.presentation.ui.common

/**
 * 외부 LazyList 의 totalItemsCount >= 1 여부 — pure function.
 */
internal fun outerListHasItems(itemCount: Int): Boolean = itemCount > 0
