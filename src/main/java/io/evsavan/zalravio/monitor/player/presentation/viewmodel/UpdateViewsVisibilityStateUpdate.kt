package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState

/**
 * Maps the player's playback state to the UI state and, as a side effect, marks the view model's
 * video as initialized.
 */
internal class UpdateViewsVisibilityStateUpdate(
    private val playbackState: PlaybackState,
    private val viewModel: PlayersViewModel
) : (PlayersViewModel.State) -> PlayersViewModel.State {
    override fun invoke(state: PlayersViewModel.State) = state.copy(
        playbackUiState = when {
            playbackState == PlaybackState.Buffering -> PlayersViewModel.PlaybackUiState.Buffering
            // Order matters: this check must come before the plain Connecting branch, so only the
            // first Connecting after initialization shows InitialConnecting and later ones show
            // VideoLoading.
            playbackState == PlaybackState.Connecting && viewModel.playersVideoInitialized -> PlayersViewModel.PlaybackUiState.VideoLoading
            playbackState == PlaybackState.Connecting -> {
                // Setting the flag here is what makes every later Connecting map to VideoLoading.
                PlayersViewModel.PlaybackUiState.InitialConnecting.also { viewModel.playersVideoInitialized = true }
            }
            playbackState == PlaybackState.Playing -> PlayersViewModel.PlaybackUiState.Playing
            playbackState == PlaybackState.Paused -> PlayersViewModel.PlaybackUiState.Paused
            else -> PlayersViewModel.PlaybackUiState.Default
        }
    )
}
