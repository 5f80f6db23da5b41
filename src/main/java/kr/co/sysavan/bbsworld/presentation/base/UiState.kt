package kr.co.sysavan.bbsworld.presentation.base

/**
 * The whole state a screen draws from.
 */
interface UiState
