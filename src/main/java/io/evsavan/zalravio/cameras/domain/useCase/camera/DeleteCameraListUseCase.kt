/*
 * Deletes a batch of cameras through the repository, then marks each one's cached copy
 * unavailable. Runs on the IO dispatcher and returns any thrown exception as a failed Result.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class DeleteCameraListUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val cameraRepository: CameraRepository,
) {
    suspend operator fun invoke(cameraIds: List<String>): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // Runs before any cache update, so if the repository throws, no cached camera is
            // marked unavailable.
            cameraRepository.deleteCamerasByIds(cameraIds)
            // Clear the flag on each cached camera that was deleted
            cameraIds.forEach { cameraId ->
                cameraDataSource.getCameraFlow(cameraId).first()?.let {
                    cameraDataSource.updateCamera(it.copy(isAvailable = false))
                }
            }
        }
    }
}
