package kr.co.sysavan.bbsworld.presentation.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

/**
 * A screen's ViewModel: it exposes the state its Reducer keeps.
 */
abstract class BaseViewModel<S : UiState, E : UiEvent> : ViewModel() {
    abstract val state: Flow<S>
}
