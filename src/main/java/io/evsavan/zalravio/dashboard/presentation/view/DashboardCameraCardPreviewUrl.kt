/*
 * Supplies the camera's preview URL as a lazily read value, which is null when camRepo is null.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi

internal class DashboardCameraCardPreviewUrl(private val camera: CameraDashboardUi) : () -> Any? {
    override fun invoke(): Any? = camera.camRepo?.previewUrl
}
