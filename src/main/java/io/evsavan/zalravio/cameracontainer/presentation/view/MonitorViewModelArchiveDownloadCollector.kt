/*
 * Forwards every download state from a flow straight to the view model's
 * handleArchiveDownloadState, with no filtering or mapping of its own.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.data.export.DownloadState
import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelArchiveDownloadCollector(
    private val model: MonitorViewModel
) : FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        model.handleArchiveDownloadState(value)
    }
}
