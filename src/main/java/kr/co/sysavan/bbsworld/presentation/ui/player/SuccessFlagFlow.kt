/*
 * Exposes an upstream Unit flow as a Boolean flow that emits true once for each upstream emission.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuccessFlagFlow(private val upstream: Flow<Unit>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(SuccessFlagCollector(collector))
    }
}
