package kr.co.sysavan.bbsworld.presentation.base

/**
 * Something that happened on a screen and that its Reducer turns into a new state.
 */
interface UiEvent
