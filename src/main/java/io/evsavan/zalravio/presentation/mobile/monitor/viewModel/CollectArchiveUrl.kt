/*
 * Passes camera updates to ArchiveUrlCollector only when the archive URL changes; a null camera
 * yields a null URL.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.distinctUntilChangedBy

internal suspend fun PlayersViewModel.collectArchiveUrl() {
    cameraFacade.getCameraFlow(cameraId)
        .distinctUntilChangedBy { it?.archiveUrl }
        .collect(ArchiveUrlCollector(this))
}
