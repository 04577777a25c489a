/*
 * Invoking it returns the wrapped camera's camRepo previewUrl, or null when camRepo is null.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi

private class CameraPreviewUrlProvider(
    private val camera: CameraDashboardUi
) : Function0<String?> {
    override fun invoke(): String? {
        return camera.camRepo?.previewUrl
    }
}
