/*
 * Refreshes one camera's state from the repository, writes the merged result back to the in-memory
 * camera data source and returns it. The cached camera is the base: the response overrides its
 * flags, or, when the repository returns null, the camera is only marked unavailable. Revoked
 * archive access or a zero-day archive also clears the stored archive first.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import io.evsavan.zalravio.cameras.domain.useCase.archive.ClearArchiveUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class RefreshCameraStateUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val cameraRepository: CameraRepository,
    private val clearArchiveUseCase: ClearArchiveUseCase,
) {

    suspend operator fun invoke(cameraId: String): Result<Camera> = kotlin.runCatching {
        withContext(Dispatchers.IO) {
            // An unknown cameraId throws here and comes back as a failed Result without the
            // repository being called.
            val staleState = cameraDataSource.getCamera(cameraId)
                ?: error("Camera is not found")
            val cameraResponse = cameraRepository.getCamera(cameraId)
            // The safe calls make both checks false on a null response, so the archive is cleared
            // only when a response explicitly denies archive access or reports 0 days.
            if (cameraResponse?.isArchiveGranted == false) {
                clearArchiveUseCase(cameraId)
            } else if (cameraResponse?.archiveDays == 0) {
                clearArchiveUseCase(cameraId)
            }
            val camera: Camera = if (cameraResponse === null) {
                staleState.copy(
                    isAvailable = false
                )
            } else {
                // Null fields in the response fall back to false or 0, so a missing flag revokes a
                // permission rather than keeping the cached value.
                staleState.copy(
                    isOnline = cameraResponse.isOnline ?: false,
                    isOwner = cameraResponse.isOwner ?: false,
                    isFullAccess = cameraResponse.isFullAccess ?: false,
                    isAudioGranted = cameraResponse.isAudioGranted ?: false,
                    isArchiveGranted = cameraResponse.isArchiveGranted ?: false,
                    hasPremium = cameraResponse.hasInAppPremium ?: false,
                    archiveLengthDays = cameraResponse.archiveDays ?: 0
                )
            }
            // The data source is updated even for a null response, so it then holds the
            // unavailable copy.
            updateCameraState(camera)
            camera
        }
    }

    private fun updateCameraState(camera: Camera) {
        cameraDataSource.updateCamera(camera)
    }
}
