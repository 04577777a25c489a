/*
 * Collects the current monitor repository's archive download states; run stays suspended for as
 * long as that collection lasts.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

internal class MonitorViewModelArchiveDownloadObserver(
    private val model: MonitorViewModel
) {
    suspend fun run() {
        model.currentMonitorRepository.archiveDownloadStateFlow.collect(
            MonitorViewModelArchiveDownloadCollector(model)
        )
    }
}
