package kr.co.sysavan.bbsworld.presentation.base

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import kr.co.sysavan.bbsworld.domain.User
import kr.co.sysavan.bbsworld.presentation.ui.parent.ParentReducer
import kr.co.sysavan.bbsworld.presentation.ui.parent.ParentScreenEvent
import kr.co.sysavan.bbsworld.presentation.ui.parent.ParentScreenState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules every screen rests on, shown with the parents' screen reducer: an event sent to the
 * Reducer becomes a new state reduced from the old one, and the ViewModel hands each state on once.
 * It runs in Robolectric's sandbox like the other tests: android classes loaded outside it first
 * break the sandboxes of the tests that share the JVM.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ReducerTest {

    /** A ViewModel as the screens write it: its state is its Reducer's. */
    private class ParentTestViewModel : BaseViewModel<ParentScreenState, ParentScreenEvent>() {
        private val reducer = ParentReducer(ParentScreenState.initial())
        override val state: Flow<ParentScreenState>
            get() = reducer.state

        fun sendEvent(event: ParentScreenEvent) = reducer.sendEvent(event)
    }

    @Test
    fun `an event is reduced against the current state`() {
        val reducer = ParentReducer(ParentScreenState.initial())

        reducer.sendEvent(ParentScreenEvent.UpdateUser(User.FREE_MEMBER, "kid@example.com"))
        reducer.sendEvent(ParentScreenEvent.Initialized(hasNew = true, newNoticeCount = 3))

        val state = reducer.state.value
        assertEquals(false, state.isLoading)
        assertEquals(true, state.hasNew)
        assertEquals(3, state.newNoticeCount)
        // Fields the event does not name keep what the earlier event set.
        assertEquals(User.FREE_MEMBER, state.user)
        assertEquals("kid@example.com", state.userEmail)
    }

    @Test
    fun `each event reaches the screen once and a late collector sees only the latest state`() = runTest {
        val viewModel = ParentTestViewModel()
        val seen = mutableListOf<ParentScreenState>()
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { viewModel.state.toList(seen) }

        viewModel.sendEvent(ParentScreenEvent.UpdateBoard(hasNew = true, newNoticeCount = 1))

        assertEquals(2, seen.size)
        assertEquals(ParentScreenState.initial(), seen[0])
        assertEquals(1, seen[1].newNoticeCount)
        // UpdateBoard leaves loading as it was.
        assertEquals(true, seen[1].isLoading)
        assertEquals(seen[1], viewModel.state.first())
    }
}
