package io.evsavan.zalravio.monitor.player.presentation.viewmodel

/**
 * Preview mode always turns the microphone off; other fields are kept.
 */
internal data object PreviewModeState : (PlayersViewModel.State) -> PlayersViewModel.State {
    override fun invoke(prev: PlayersViewModel.State) = prev.copy(
        isMicrophoneEnabled = false,
    )
}
