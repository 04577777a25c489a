package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackStateCollector(
    private val owner: PlayersViewModel
) : FlowCollector<PlaybackState> {
    override suspend fun emit(value: PlaybackState) {
        // Focus is configured before the state update, using the raw playback state.
        owner.configureFocusOnPlaybackState(value)
        // Every state other than Playing, including buffering or error, shows as not playing.
        owner.updateState { state ->
            state.copy(
                playing = value == PlaybackState.Playing
            )
        }
    }
}
