/*
 * Turns every Unit it receives into a true sent to the wrapped Boolean collector.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import kotlinx.coroutines.flow.FlowCollector

class SuccessFlagCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collector.emit(true)
    }
}
