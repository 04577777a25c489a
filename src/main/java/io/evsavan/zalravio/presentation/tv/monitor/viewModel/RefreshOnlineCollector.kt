package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshOnlineCollector(
    private val owner: PlayersViewModel
) : FlowCollector<Boolean?> {
    /**
     * The value is ignored; any distinct online change triggers a full live refresh.
     */
    override suspend fun emit(value: Boolean?) {
        owner.refreshLiveState()
    }
}
