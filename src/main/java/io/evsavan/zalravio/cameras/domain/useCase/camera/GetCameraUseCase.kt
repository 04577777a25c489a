/*
 * Looks up one camera by id once from the camera data source, returning null when the source has
 * none.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject

class GetCameraUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource
) {
    operator fun invoke(cameraId: String): Camera? {
        return cameraDataSource.getCamera(cameraId)
    }
}
