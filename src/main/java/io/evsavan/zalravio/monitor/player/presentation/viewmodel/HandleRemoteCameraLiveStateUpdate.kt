package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel.State

/**
 * Обновитель шейпа состояния при возврате удалённой камеры в live-режим.
 */
internal object HandleRemoteCameraLiveStateUpdate : (State) -> State {
    /**
     * Only the full-stream flag of the preview is reset; all other state fields stay as they were.
     */
    override fun invoke(state: State): State = state.copy(
        previewState = state.previewState.copy(isFullStream = false)
    )
}
