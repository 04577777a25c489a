/*
 * Streams playback times from the player state manager into PlaybackTimeUpdater, which drops null
 * values.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.player.stateManager.PlayerStateManager
import kotlinx.coroutines.flow.collectLatest

internal class PlaybackTimeCollector(
    private val playerStateManager: PlayerStateManager?,
    private val viewModel: PlayersViewModel,
) {

    suspend fun run() {
        // Suspends while collecting, but returns at once without updating when the manager or its
        // time flow is null.
        playerStateManager?.playbackTimeFlow?.collectLatest { playbackTime ->
            PlaybackTimeUpdater(
                viewModel = viewModel,
            ).update(
                time = playbackTime,
            )
        }
    }
}
