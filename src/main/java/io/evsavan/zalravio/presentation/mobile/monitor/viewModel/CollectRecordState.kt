/*
 * Plays each non-null record emitted by the monitor state manager, first switching into record
 * mode whenever the current player is not the archive player.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.monitor.presentation.player.stateManager.ArchivePlayerStateManager
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun PlayersViewModel.collectRecordState() {
    monitorStateManager.recordStateFlow.filterNotNull().collect { recordData ->
        if (currentPlayerStateManager !is ArchivePlayerStateManager) {
            onRecordModeSelected()
        }
        exoPlayerStateManager.startRecordPlayback(recordData.path)
    }
}
