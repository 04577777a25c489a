/*
 * Builds a camera thumbnail address by joining the host factory's current host, a public thumbnail
 * path and the camera id.
 */
package io.evsavan.zalravio.cameras.domain.useCase.camera

import io.evsavan.zalravio.application.utils.network.IHostFactory
import javax.inject.Inject

class GetCameraPreviewUrlUseCase @Inject constructor(
    private val hostFactory: IHostFactory,
) {
    operator fun invoke(cameraId: String): String {
        return "${hostFactory.getHost()}/public/api/v1/cameras/$cameraId/thumbnail"
    }
}
