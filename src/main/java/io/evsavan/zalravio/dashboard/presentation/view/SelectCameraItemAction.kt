/*
 * Holds one camera and a selection callback; each invocation forwards that camera's id to the
 * callback.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraUi

internal class SelectCameraItemAction(
    private val selectCamera: (String) -> Unit,
    private val camera: CameraUi
) : () -> Unit {
    override fun invoke() {
        selectCamera(camera.id)
    }
}
