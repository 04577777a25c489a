package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel.State
import io.evsavan.zalravio.timeline.domain.models.TimelinePosition
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState

/**
 * Обновитель шейпа состояния по результатам прокрутки таймлайна.
 */
internal class HandleUserScrollingStateUpdate(
    private val userScrollingState: UserScrollingState
) : (State) -> State {
    /**
     * True only when scrolling has stopped at the Live position. Active scrolling or stopping at
     * any other position yields false.
     */
    override fun invoke(state: State): State = state.copy(
        isTimelineScrolling = userScrollingState is UserScrollingState.ScrollStopped &&
            userScrollingState.position is TimelinePosition.Live,
    )
}
