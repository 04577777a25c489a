package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import io.evsavan.zalravio.monitor.presentation.model.PlayersContainerState

/**
 * Pass-through kept suspend so callers can invoke it from collectors; updateViewsVisibility does
 * the work.
 */
internal suspend fun PlayersViewModel.combineViewsVisibility(
    state: PlayersContainerState,
    playbackState: PlaybackState,
) {
    updateViewsVisibility(state, playbackState)
}
