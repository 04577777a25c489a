/*
 * Feeds this camera's archive fragments flow into ArchiveFragmentsSink and suspends until the flow
 * completes.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

internal suspend fun MonitorViewModel.syncArchiveFragments() {
    archiveFacade.getArchiveFragmentsFlow(cameraId)
        .collect(ArchiveFragmentsSink(viewModel = this))
}
