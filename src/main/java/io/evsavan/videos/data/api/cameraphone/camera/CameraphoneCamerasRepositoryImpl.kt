/*
 * Passes each lookup straight to CameraphoneCamerasApi with no caching or error handling, so
 * request failures reach the caller as exceptions.
 */
package io.evsavan.videos.data.api.cameraphone.camera

import io.evsavan.videos.data.api.cameraphone.camera.model.CameraphoneCamera

class CameraphoneCamerasRepositoryImpl(
    private val cameraphoneCamerasApi: CameraphoneCamerasApi
): CameraphoneCamerasRepository {
    override suspend fun getCameraphoneCameraDetails(cameraId: String): CameraphoneCamera = cameraphoneCamerasApi.getCameraphoneCameraDetails(cameraId)
}
