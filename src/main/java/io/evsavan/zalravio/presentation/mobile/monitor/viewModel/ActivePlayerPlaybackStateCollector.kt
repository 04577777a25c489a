/*
 * Sends each playback state from the player state manager on to the monitor state manager, using a
 * new PlaybackStateUpdater for every emission.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.player.stateManager.PlayerStateManager
import kotlinx.coroutines.flow.collectLatest

internal class ActivePlayerPlaybackStateCollector(
    private val playerStateManager: PlayerStateManager?,
    private val viewModel: PlayersViewModel,
) {

    suspend fun run() {
        // If the manager or its flow is null, run returns at once and updates nothing.
        playerStateManager?.playbackStateFlow?.collectLatest { playbackState ->
            PlaybackStateUpdater(
                viewModel = viewModel,
            ).update(
                state = playbackState,
            )
        }
    }
}
