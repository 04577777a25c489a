/*
 * Renames a camera on the IO dispatcher, updating the repository first and then the camera held by
 * the data source; any exception becomes a failed Result.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class UpdateCameraNameUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val cameraRepository: CameraRepository
) {
    suspend operator fun invoke(
        cameraId: String,
        name: String
    ): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching<Unit> {
            cameraRepository.updateCamera(cameraId, name)
            // Reached only if the repository call returned; a null first emission skips the local
            // copy.
            cameraDataSource.getCameraFlow(cameraId).first()?.let { camera ->
                cameraDataSource.updateCamera(
                    camera.copy(
                        name = name
                    )
                )
            }
        }
    }
}
