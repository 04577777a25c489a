package io.evsavan.videos.domain.usecases.router

import io.evsavan.videos.data.api.cameras.SimpleCamerasRepository
import io.evsavan.videos.data.api.cameras.model.Camera

class GetCameraByIdUseCase(private val simpleCamerasRepository: SimpleCamerasRepository) {

    /**
     * Asks the repository to include preview, snapshot and has-records data for this single
     * camera.
     */
    suspend fun execute(cameraId: String): Camera =
        simpleCamerasRepository.getCamera(
            includePreview = true,
            includeSnapshot = true,
            includeHasRecords = true,
            cameraId = cameraId
        )
}
