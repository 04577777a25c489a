/*
 * Binds one camera to a selection callback, so invoking it with no arguments passes that camera's
 * id.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraUi

internal class SelectCameraAction(
    private val selectCamera: (String) -> Unit,
    private val camera: CameraUi
) : () -> Unit {
    override fun invoke() {
        selectCamera(camera.id)
    }
}
