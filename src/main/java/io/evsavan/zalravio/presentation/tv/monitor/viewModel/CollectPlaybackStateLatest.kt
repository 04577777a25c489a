package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.player.stateManager.PlayerStateManager
import kotlinx.coroutines.flow.collectLatest

/**
 * A null manager returns at once without suspending; otherwise this suspends while the manager's
 * playback flow is active.
 */
internal suspend fun PlayersViewModel.collectPlaybackStateLatest(manager: PlayerStateManager?) {
    manager?.playbackStateFlow?.collectLatest {
        monitorStateManager.updatePlaybackState(it)
    }
}
