/*
 * Retrofit endpoint fetching one cameraphone camera: cameraId fills the URL path and the response
 * body becomes a CameraphoneCamera.
 */
package io.evsavan.videos.data.api.cameraphone.camera

import io.evsavan.videos.data.api.cameraphone.camera.model.CameraphoneCamera

import retrofit2.http.GET
import retrofit2.http.Path

interface CameraphoneCamerasApi {

    @GET("cameraphone/cameras/{cameraId}")
    suspend fun getCameraphoneCameraDetails(
        @Path("cameraId") cameraId: String,
    ): CameraphoneCamera
}
