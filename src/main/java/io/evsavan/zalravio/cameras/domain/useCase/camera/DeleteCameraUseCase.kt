package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class DeleteCameraUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val cameraRepository: CameraRepository,
) {
    suspend operator fun invoke(cameraId: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching<Unit> {
            // The cache is touched only after this call returns without throwing.
            cameraRepository.deleteCamera(cameraId)
            // Clear the flag on the cached camera that was deleted
            cameraDataSource.getCameraFlow(cameraId).first()?.let {
                // Only the current cached value is read, then isAvailable is cleared; a missing camera
                // leaves the cache unchanged.
                cameraDataSource.updateCamera(it.copy(isAvailable = false))
            }
        }
    }
}
