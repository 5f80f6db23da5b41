package kr.co.sysavan.bbsworld.presentation.ui.common

/**
 * 내부 콘텐츠 LazyList 의 totalItemsCount >= 1 여부 — pure function.
 */
internal fun innerListHasItems(itemCount: Int): Boolean = itemCount > 0
