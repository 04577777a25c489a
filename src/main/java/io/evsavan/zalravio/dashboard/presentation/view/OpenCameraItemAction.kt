/*
 * Holds one camera together with a click callback; each invocation forwards that camera's id to
 * the callback.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraUi

internal class OpenCameraItemAction(
    private val onCameraClick: (String) -> Unit,
    private val camera: CameraUi
) : () -> Unit {
    override fun invoke() {
        onCameraClick(camera.id)
    }
}
