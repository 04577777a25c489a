/*
 * Exposes a flow of a single camera by id, passed straight from the camera data source; its values
 * may be null.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetCameraFlowUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource
) {
    operator fun invoke(cameraId: String): Flow<Camera?> {
        return cameraDataSource.getCameraFlow(cameraId)
    }
}
