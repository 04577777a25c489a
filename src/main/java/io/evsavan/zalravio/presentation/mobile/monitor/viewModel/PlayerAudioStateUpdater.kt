package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.model.PlayerAudioState

internal class PlayerAudioStateUpdater(
    private val viewModel: PlayersViewModel,
) {

    fun update(
        state: PlayerAudioState,
    ) {
        // The change goes through updateState, which is given the current state and keeps the rest
        // of it.
        viewModel.updateState { currentState ->
            currentState.audioStateUpdate(
                state = state,
            )
        }
    }

    /**
     * isMuted is false only for On; isAudioOnAvailable is false only for Unavailable, so any other
     * state gives true and true.
     */
    private fun PlayersViewModel.State.audioStateUpdate(
        state: PlayerAudioState,
    ): PlayersViewModel.State {
        return copy(
            isMuted = state != PlayerAudioState.On,
            isAudioOnAvailable = state != PlayerAudioState.Unavailable,
        )
    }
}
