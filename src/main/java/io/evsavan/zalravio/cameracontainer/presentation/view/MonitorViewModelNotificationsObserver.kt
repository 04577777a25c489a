/*
 * Feeds a remote camera's muted flag into the view model: states pass through
 * MonitorViewModelMutedFlow, then into MonitorViewModelNotificationsCollector.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository

internal class MonitorViewModelNotificationsObserver(
    private val model: MonitorViewModel
) {
    suspend fun run() {
        // A non-remote camera or a null state flow makes run return at once.
        val controller = model.cameraRepository as? RemoteCameraRepository ?: return
        val repositoryFlow = controller.remoteCameraStateFlow ?: return
        MonitorViewModelMutedFlow(repositoryFlow).collect(
            MonitorViewModelNotificationsCollector(model)
        )
    }
}
