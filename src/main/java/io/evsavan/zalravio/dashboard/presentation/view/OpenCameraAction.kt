/*
 * Binds one camera to a click callback, so invoking it with no arguments passes that camera's id.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraUi

internal class OpenCameraAction(
    private val onCameraClick: (String) -> Unit,
    private val camera: CameraUi
) : () -> Unit {
    override fun invoke() {
        onCameraClick(camera.id)
    }
}
