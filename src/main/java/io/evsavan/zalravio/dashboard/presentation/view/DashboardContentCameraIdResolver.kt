/*
 * Maps a dashboard camera to its id and throws IllegalArgumentException when camRepo or cameraId
 * is null, whereas the menu action falls back to an empty string.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi

private object DashboardContentCameraIdResolver : (CameraDashboardUi) -> String {
    override fun invoke(camera: CameraDashboardUi): String {
        return camera.camRepo?.cameraId ?: throw IllegalArgumentException("Camera has no ID")
    }
}
