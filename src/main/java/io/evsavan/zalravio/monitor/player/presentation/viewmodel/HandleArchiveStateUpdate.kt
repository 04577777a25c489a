package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel.State
import io.evsavan.zalravio.nagibstream.domain.models.player.PlaybackState

/**
 * Обновитель шейпа состояния при получении нового PlaybackState из архива.
 */
internal class HandleArchiveStateUpdate(
    private val playbackState: PlaybackState
) : (State) -> State {
    /**
     * Entering archive clears the remote camera error and hides buttons. Full stream is shown only
     * while playback is Stopped or Connecting, not while playing.
     */
    override fun invoke(state: State): State = state.copy(
        isRemoteCameraError = false,
        isArchive = true,
        buttonsIsVisible = false,
        previewState = state.previewState.copy(
            isFullStream = playbackState == PlaybackState.Stopped ||
                playbackState == PlaybackState.Connecting
        )
    )
}
