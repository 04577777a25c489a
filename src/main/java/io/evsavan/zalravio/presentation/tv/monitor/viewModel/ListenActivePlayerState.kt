package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.player.stateManager.PlayerStateManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Each collector gets its own coroutine because each one suspends until its flow ends; sequential
 * calls would block the later ones.
 */
fun PlayersViewModel.listenActivePlayerState(
    scope: CoroutineScope,
    manager: PlayerStateManager?
) {
    scope.launch {
        collectPlaybackStateLatest(manager)
    }

    scope.launch {
        collectPlaybackTimeLatest(manager)
    }

    scope.launch {
        collectPlayerAudioStateLatest(manager)
    }
}
