/*
 * Syncs the online flag of each locally listed camera with the server camera list, and writes the
 * list back only when at least one flag changed.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.cameras.domain.repository.CameraRepository
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import kotlinx.collections.immutable.toImmutableList
import javax.inject.Inject

class RefreshCamerasOnlineStateUseCase @Inject constructor(
    private val cameraRepository: CameraRepository,
    private val cameraDataSource: CameraDataSource,
) {
    suspend operator fun invoke(): Result<Unit> = runCatching {
        var hasChanges = false

        val camerasResponse = cameraRepository.getCameras().getOrThrow()
        // Reads the current snapshot once; server cameras that are absent from it are not added.
        val localCameras = cameraDataSource.cameraListFlow.value

        val updatedCameras = localCameras.map { camera ->
            val rawCamera = camerasResponse.firstOrNull { it.id == camera.id }
            // A camera the server did not return counts as offline: with local ids A and B and
            // only A returned, B is set offline.
            val isOnline = rawCamera?.isOnline ?: false
            if (camera.isOnline != isOnline) {
                hasChanges = true
                camera.copy(
                    isOnline = isOnline
                )
            } else {
                camera
            }
        }.toImmutableList()

        if (hasChanges) {
            cameraDataSource.setCameraList(cameraList = updatedCameras)
        }
    }
}
