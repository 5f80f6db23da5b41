/*
 * Wraps a flow of user-info responses so that collecting it passes each response through
 * MembershipUpdateCollector and yields one Unit per handled response.
 */
package kr.co.sysavan.bbsworld.presentation.ui.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MembershipUpdateFlow(private val upstream: Flow<kr.co.sysavan.bbsworld.domain.model.remote.Response<kr.co.sysavan.bbsworld.domain.model.remote.userme.UserMe>>, private val viewModel: BBSWPlayerViewModel) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(MembershipUpdateCollector(collector, viewModel))
    }
}
