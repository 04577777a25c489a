package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel.State

/**
 * Вспомогательный обновитель состояния для изменения фокуса.
 * Фокус включается, если режим выбора на таймлайне не активен.
 */
internal object ConfigureFocusOnPlaybackStateUpdate : (State) -> State {
    /**
     * Buttons lock only outside timeline selection mode, and unlock while selection mode is
     * active. Other fields are copied unchanged.
     */
    override fun invoke(state: State): State = state.copy(
        buttonsIsLocked = !state.isInSelectionMode,
    )
}
