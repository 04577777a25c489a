/*
 * Hands each archive fragments emission from the repository to an ArchiveFragmentsCollector bound
 * to this view model.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

suspend fun MonitorViewModel.watchArchiveFragments() = with(cameraRepository) {
    archiveFragmentsStateFlow
        .collect(
            ArchiveFragmentsCollector(this@watchArchiveFragments),
        )
}
