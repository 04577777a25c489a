/*
 * Declares Retrofit suspend endpoints for camera archive reads and camera settings. Each call
 * returns a Retrofit Response, so a non-2xx status does not throw and callers must check it
 * themselves.
 */
package io.evsavan.zalravio.application.data.network

import io.evsavan.zalravio.application.data.network.model.request.MotionPushMuteRequest
import io.evsavan.zalravio.application.data.network.model.request.UpdateCameraRequest
import io.evsavan.zalravio.monitor.data.models.ExportSizeResponse
import io.evsavan.zalravio.timeline.data.models.ArchiveFragmentResponse

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

interface CameraRestApi {

    @GET
    suspend fun getArchiveFragments(
        @Url url: String,
    ): Response<List<ArchiveFragmentResponse>>

    /**
     * The preview comes back as an unparsed ResponseBody, which the caller reads and then closes.
     */
    @GET
    suspend fun getArchivePreview(
        @Url url: String,
    ): Response<ResponseBody>

    @GET
    suspend fun getArchiveFragmentSize(
        @Url url: String,
    ): Response<ExportSizeResponse>

    @PATCH("v1/cameras/{cameraId}")
    suspend fun updateCamera(
        @Path("cameraId") cameraId: String,
        @Body updateCameraRequest: UpdateCameraRequest
    ): Response<Unit>

    /**
     * Creates a push mute for the camera. The DELETE on the same path removes it again.
     */
    @POST("v1/motions/pushmutes/{cameraId}")
    suspend fun createMotionPushMute(
        @Path("cameraId") cameraId: String,
        @Body motionPushMute: MotionPushMuteRequest
    ): Response<Unit>

    @DELETE("v1/motions/pushmutes/{cameraId}")
    suspend fun deleteMotionPushMute(
        @Path("cameraId") cameraId: String
    ): Response<Unit>

}
