/*
 * Wraps the menu callback so that it receives the card camera's id, or an empty string when
 * camRepo or its id is null.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi

internal class DashboardCameraCardMenuAction(
    private val onMenuClick: (String) -> Unit,
    private val camera: CameraDashboardUi,
) : () -> Unit {
    override fun invoke() {
        onMenuClick(camera.camRepo?.cameraId ?: "")
    }
}
