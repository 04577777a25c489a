/*
 * Hands a playback state unchanged to the view model's monitor state manager and keeps no state of
 * its own.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.model.PlaybackState

internal class PlaybackStateUpdater(
    private val viewModel: PlayersViewModel,
) {

    fun update(state: PlaybackState) {
        viewModel.monitorStateManager.updatePlaybackState(
            state = state,
        )
    }
}
