package kr.co.sysavan.bbsworld.presentation.base

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds a screen's state and reduces each event sent to it, once, against the current state.
 */
abstract class Reducer<S : UiState, E : UiEvent>(initial: S) {

    private val _state = MutableStateFlow(initial)
    val state: StateFlow<S> = _state.asStateFlow()

    fun sendEvent(event: E) {
        reduce(_state.value, event)
    }

    fun setState(newState: S) {
        _state.value = newState
    }

    abstract fun reduce(oldState: S, event: E)
}
