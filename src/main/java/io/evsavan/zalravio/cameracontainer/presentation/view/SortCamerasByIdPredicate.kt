/*
 * Predicate that is true only for the camera whose id equals currentCamId; it does no sorting by
 * itself.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.dashboard.domain.models.CameraUi

internal class SortCamerasByIdPredicate(
    private val currentCamId: String
) : (CameraUi) -> Boolean {
    override fun invoke(cam: CameraUi): Boolean {
        return cam.id == currentCamId
    }
}
