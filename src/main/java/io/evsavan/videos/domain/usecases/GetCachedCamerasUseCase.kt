/*
 * Returns the camera repository's cachedCameras Single as it is, adding no mapping, scheduling or
 * error handling.
 */
package io.evsavan.videos.domain.usecases

import io.evsavan.videos.data.api.cameras.CamerasRepository
import io.evsavan.videos.data.api.cameras.model.Camera
import io.reactivex.Single

class GetCachedCamerasUseCase(
    private val cameraRepository: CamerasRepository
) {
    fun execute(): Single<List<Camera>> = cameraRepository.cachedCameras
}
