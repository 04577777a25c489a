package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.player.stateManager.PlayerStateManager
import kotlinx.coroutines.flow.collectLatest

/**
 * Null times are skipped, so the last non-null playback time stays in monitorStateManager until a
 * new one arrives.
 */
internal suspend fun PlayersViewModel.collectPlaybackTimeLatest(manager: PlayerStateManager?) {
    manager?.playbackTimeFlow?.collectLatest { time ->
        time?.let { monitorStateManager.updatePlaybackTime(it) }
    }
}
