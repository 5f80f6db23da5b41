/*
 * Logs container exposures. For each visible item index it looks up that item's container id in
 * the current screen state and reports the pair. It records each pair in a set shared with the
 * caller, so the same pair is skipped on later emissions.
 */
package kr.co.sysavan.bbsworld.presentation.ui.homecontainer

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector
import kr.co.sysavan.bbsworld.presentation.util.WebLogger

internal class ExposedContainerCollector(
    private val sendLogContainerIds: MutableSet<Pair<Int, Int>>,
    private val homeContainerState: State<HomeContainerScreenState>,
) : FlowCollector<List<Int>> {
    override suspend fun emit(value: List<Int>) {
        value.forEach {
            val containerId =
                homeContainerState.value.homeContainerList[it].id
            val exposedId = it to containerId
            // Each (index, container id) pair is logged only once
            if (exposedId !in sendLogContainerIds) {
                sendLogContainerIds.add(exposedId)
                WebLogger.exposedContainer(
                    exposedId.first,
                    exposedId.second,
                )
            }
        }
    }
}
