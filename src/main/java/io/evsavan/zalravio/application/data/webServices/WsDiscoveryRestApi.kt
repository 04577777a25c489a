/*
 * Retrofit interface for calls to a camera at a full URL supplied on each call: a GET whose
 * response is parsed into camera info, and a POST that sends a registration body and returns the
 * raw response.
 */
package io.evsavan.zalravio.application.data.webServices

import io.evsavan.zalravio.application.data.network.model.request.RegisterCameraRequest
import io.evsavan.zalravio.cameraRegistration.data.model.DiscoveredZalravioCameraInfo
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface WsDiscoveryRestApi {
    @GET
    suspend fun zalravioCameraInfo(@Url url: String): DiscoveredZalravioCameraInfo

    @POST
    suspend fun registerWiredCamera(
        @Url url: String,
        @Body registrationToken: RegisterCameraRequest,
    ): Response<String>
}
