/*
 * Feeds each audio state from the player state manager into PlayerAudioStateUpdater, which
 * rewrites the view model's mute and audio-availability flags.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.player.stateManager.PlayerStateManager
import kotlinx.coroutines.flow.collectLatest

internal class PlayerAudioStateCollector(
    private val playerStateManager: PlayerStateManager?,
    private val viewModel: PlayersViewModel,
) {

    suspend fun run() {
        // If the manager or its flow is null, nothing is collected.
        playerStateManager?.playerAudioStateFlow?.collectLatest { audioState ->
            PlayerAudioStateUpdater(
                viewModel = viewModel,
            ).update(
                state = audioState,
            )
        }
    }
}
