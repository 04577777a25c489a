/*
 * Suspending lookup of one cameraphone camera's details by id, with no HTTP types exposed.
 */
package io.evsavan.videos.data.api.cameraphone.camera

import io.evsavan.videos.data.api.cameraphone.camera.model.CameraphoneCamera

interface CameraphoneCamerasRepository {
    suspend fun getCameraphoneCameraDetails(cameraId: String): CameraphoneCamera
}
