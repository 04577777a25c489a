package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import kotlinx.coroutines.flow.FlowCollector

internal class AudioAllowanceCollector(
    private val owner: PlayersViewModel
) : FlowCollector<Boolean?> {
    override suspend fun emit(value: Boolean?) {
        // Null counts as not allowed; both players always receive the same allowance.
        owner.exoPlayerStateManager.onAudioAllowanceChanged(isAllowed = value == true)
        owner.vlcPlayerStateManager.onAudioAllowanceChanged(isAllowed = value == true)
    }
}
