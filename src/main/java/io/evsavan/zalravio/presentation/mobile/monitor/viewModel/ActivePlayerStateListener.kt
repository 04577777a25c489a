/*
 * Launches four independent collectors in the given scope: ActivePlayerFirstCollector and the
 * playback state, playback time and audio state collectors, all sharing the same manager and view
 * model.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.player.stateManager.PlayerStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ActivePlayerStateListener(
    private val playerStateManager: PlayerStateManager?,
    private val viewModel: PlayersViewModel,
) {

    /**
     * Returns as soon as all four are launched, and they run until the scope is cancelled. Launch
     * order sets no order among their updates.
     */
    suspend fun run(scope: CoroutineScope) {
        scope.launch {
            ActivePlayerFirstCollector(
                playerStateManager = playerStateManager,
                viewModel = viewModel,
            ).run()
        }
        scope.launch {
            ActivePlayerPlaybackStateCollector(
                playerStateManager = playerStateManager,
                viewModel = viewModel,
            ).run()
        }
        scope.launch {
            PlaybackTimeCollector(
                playerStateManager = playerStateManager,
                viewModel = viewModel
            ).run()
        }
        scope.launch {
            PlayerAudioStateCollector(
                playerStateManager = playerStateManager,
                viewModel = viewModel,
            ).run()
        }
    }
}
