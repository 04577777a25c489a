package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel.State

/**
 * Обновитель шейпа состояния режима выбора таймлайна.
 */
internal class HandleTimelineSelectionModeUpdate(
    private val isInSelectionMode: Boolean
) : (State) -> State {
    /**
     * Stores the flag only. Button locking is recomputed separately by
     * ConfigureFocusOnPlaybackStateUpdate.
     */
    override fun invoke(state: State): State = state.copy(
        isInSelectionMode = isInSelectionMode,
    )
}
