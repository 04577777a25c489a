/*
 * Declares the Retrofit suspend endpoints that camera registration and management use: camera
 * model lists, registration tokens, IP camera checks, camera deletion and migration. Calls that
 * return a Response let the caller check the HTTP status. Calls that return a parsed body directly
 * throw an HttpException on a non-2xx status, so their callers need to catch it.
 */
package io.evsavan.zalravio.application.data.network

import io.evsavan.zalravio.application.data.network.model.request.DeleteCamerasRequest
import io.evsavan.zalravio.application.data.network.model.response.CameraByTokenResponse
import io.evsavan.zalravio.application.data.network.model.response.RegistrationTokenResponse
import io.evsavan.zalravio.application.data.network.model.response.TelegramAuthTokenResponse
import io.evsavan.zalravio.cameraRegistration.data.model.CameraphoneMigrationResponse
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import io.evsavan.zalravio.cameraRegistration.data.model.IPCameraCheckResponse
import io.evsavan.zalravio.cameraRegistration.data.model.OnvifCheckRequest
import io.evsavan.zalravio.cameraRegistration.data.model.RegistrationCameraBySerialRequest
import io.evsavan.zalravio.cameraRegistration.data.model.RegistrationCameraBySerialResponse
import io.evsavan.zalravio.cameraRegistration.data.model.RtspCheckRequest
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequest

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path

interface CameraphoneRestApi {

    /**
     * The leading slash resolves this path against the host root, which drops any path segment in
     * the base URL.
     */
    @GET("/models/models_list.json")
    suspend fun getFCModels(): List<ZalravioCameraModel>

    /**
     * An absolute URL ignores the configured base URL entirely, so the beta list always comes from
     * this fixed host.
     */
    @GET("https://models.example/models/models_list_beta.json")
    suspend fun getFCModelsBeta(): List<ZalravioCameraModel>

    @POST("v2/cameraphone/amo-crm/leads/complex")
    suspend fun sendPriceRequest(@Body request: List<PriceRequest>): Response<Unit>

    @POST("v2/cameraphone/registration/token")
    suspend fun getRegistrationToken(): Response<RegistrationTokenResponse>

    @DELETE("v2/cameraphone/cameras/{cameraId}")
    suspend fun deleteCamera(@Path("cameraId") id: String): Response<Unit>

    @HTTP(method = "DELETE", path = "v2/cameraphone/cameras/", hasBody = true)
    suspend fun deleteCameras(@Body request: DeleteCamerasRequest): Response<Unit>

    @POST("v2/cameraphone/cameraphones/{cameraId}/migration")
    suspend fun migrateCameraphone(
        @Path("cameraId") cameraId: String
    ): Response<CameraphoneMigrationResponse>

    /**
     * Unlike most calls here, this one returns the parsed body directly, so any HTTP error reaches
     * the caller as an exception.
     */
    @POST("v2/cameraphone/zalravio-cameras/registration/token/by-serial")
    suspend fun registrateBySerialNumber(
        @Body request: RegistrationCameraBySerialRequest
    ): RegistrationCameraBySerialResponse

    /**
     * Looks up a camera using the token from getRegistrationToken or registrateBySerialNumber,
     * which is sent as a path segment.
     */
    @GET("v3/cameras/by-token/{registrationToken}")
    suspend fun getZalravioCameraByToken(
        @Path("registrationToken") registrationToken: String
    ): Response<CameraByTokenResponse>

    @POST("v2/cameraphone/ip-cameras/onvif/check")
    suspend fun checkOnvifCamera(@Body request: OnvifCheckRequest): Response<IPCameraCheckResponse>

    @POST("v2/cameraphone/ip-cameras/rtsp/check")
    suspend fun checkRtspCamera(@Body request: RtspCheckRequest): Response<IPCameraCheckResponse>

    @POST("v2/cameraphone/telegram/auth/token")
    suspend fun getTelegramAuthToken(): Response<TelegramAuthTokenResponse>
}
