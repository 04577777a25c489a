package io.evsavan.zalravio.presentation.tv.monitor.viewModel

internal class ArchiveFragmentsWatcher(
    private val owner: PlayersViewModel
) {
    suspend fun watch() {
        // Suspends while the archive fragment flow for this camera keeps emitting.
        owner.archiveFacade.getArchiveFragmentsFlow(owner.cameraId)
            .collect(ArchiveFragmentsCollector(owner))
    }
}
