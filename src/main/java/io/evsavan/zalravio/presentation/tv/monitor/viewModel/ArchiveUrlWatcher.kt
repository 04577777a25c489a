package io.evsavan.zalravio.presentation.tv.monitor.viewModel

import kotlinx.coroutines.flow.distinctUntilChangedBy

internal class ArchiveUrlWatcher(
    private val owner: PlayersViewModel
) {
    suspend fun watch() {
        // Only archive URL changes pass through, so camera updates that leave the URL unchanged
        // don't reset the player's base URL.
        owner.cameraFacade.getCameraFlow(owner.cameraId)
            .distinctUntilChangedBy { it?.archiveUrl }
            .collect(ArchiveUrlCollector(owner))
    }
}
