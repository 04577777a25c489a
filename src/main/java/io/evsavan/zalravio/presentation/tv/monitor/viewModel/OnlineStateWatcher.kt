package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import kotlinx.coroutines.flow.distinctUntilChanged

internal class OnlineStateWatcher(
    private val owner: PlayersViewModel
) {
    suspend fun watch() {
        owner.cameraFacade.getCameraFlow(owner.cameraId)
            .let(::OnlineStateFlow)
            .distinctUntilChanged()
            .collect(RefreshOnlineCollector(owner))
    }
}
