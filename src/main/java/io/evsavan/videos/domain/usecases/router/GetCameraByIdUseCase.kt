package io.evsavan.videos.domain.usecases.router

import io.evsavan.videos.data.api.cameras.SimpleCamerasRepository
import io.evsavan.videos.data.api.cameras.model.Camera

class GetCameraByIdUseCase(private val simpleCamerasRepository: SimpleCamerasRepository) {

    /**
     * Asks the repository to include broadcasts, archives and packages for this single camera.
     */
    suspend fun execute(cameraId: String): Camera =
        simpleCamerasRepository.getCamera(
            includeBroadcasts = true,
            includeArchives = true,
            includePackages = true,
            cameraId = cameraId
        )
}
