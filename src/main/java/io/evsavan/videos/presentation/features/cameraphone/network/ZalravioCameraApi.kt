/*
 * Declares the Retrofit calls for camera-phone registration, premium profile state, streams,
 * recording, battery reports and device listing. Paths have no leading slash, so they resolve
 * beneath the base URL's path. Several paths take paired verbs; registration, for example, is
 * created with POST, read with GET and removed with DELETE. Methods returning Response<Void> hand
 * the status back for the caller to check, while methods returning a parsed body throw
 * HttpException on a non-2xx reply.
 */
package io.evsavan.videos.presentation.features.cameraphone.network

import io.evsavan.videos.presentation.features.cameraphone.network.models.request.BatteryLowRequest
import io.evsavan.videos.presentation.features.cameraphone.network.models.request.BatteryStatusRequest
import io.evsavan.videos.presentation.features.cameraphone.network.models.request.CameraRegistrationRequest
import io.evsavan.videos.presentation.features.cameraphone.network.models.request.StreamCreationRequest
import io.evsavan.videos.presentation.features.cameraphone.network.models.request.StreamRecordingRequest
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraPhoneDevice
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneRegistrationInfo
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.CameraphoneStream
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.ProfileResponse
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.StreamRecordingResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ZalravioCameraApi {


    /**
     * Undoes setProfilePremium on the same path.
     */
    @DELETE("cameraphone/profile/premium")
    suspend fun removePremium(): Response<Void>



    /**
     * Shares its path with getRegistrationInfo and unregisterDevice; POST sends the device details
     * and parses the registration that comes back.
     */
    @POST("cameraphone/registration")
    suspend fun registrateDevice(@Body body: CameraRegistrationRequest): CameraphoneRegistrationInfo


    @POST("cameraphone/profile/premium")
    suspend fun setProfilePremium(): Response<Void>

    @POST("cameraphone/stream/recording")
    suspend fun startStreamRecording(@Body request: StreamRecordingRequest): StreamRecordingResponse

    @DELETE("cameraphone/stream/recording")
    suspend fun stopStreamRecording(): Response<Void>

    @POST("cameraphone/notifications/lowbattery")
    suspend fun sendBatteryLowNotification(@Body body: BatteryLowRequest): Response<Void>

    @POST("cameraphone/devicebattery")
    suspend fun sendBatteryNotification(@Body body: BatteryStatusRequest): Response<Void>

    @GET("cameraphone/registration")
    suspend fun getRegistrationInfo(): CameraphoneRegistrationInfo

    @POST("cameraphone/stream")
    suspend fun createStream(@Body request: StreamCreationRequest): CameraphoneStream


    /**
     * Takes the same request type as createStream but returns the body unparsed.
     */
    @PUT("cameraphone/stream")
    suspend fun updateStream(@Body request: StreamCreationRequest): ResponseBody


    @GET("cameraphone/profile")
    suspend fun getProfile(): ProfileResponse


    @GET("cameraphone/devices")
    suspend fun getDevices(): List<CameraPhoneDevice>

    /**
     * Retrofit URL-encodes deviceId into the path; the reply is parsed as registration info, not
     * as a CameraPhoneDevice.
     */
    @GET("cameraphone/devices/{deviceId}")
    suspend fun getDeviceById(@Path("deviceId") deviceId: String): CameraphoneRegistrationInfo


    @DELETE("cameraphone/devices/{deviceId}/registration")
    suspend fun unregisterDeviceById(@Path("deviceId") deviceId: String): Response<Void>



    /**
     * Takes no device id, unlike unregisterDeviceById, which uses a per-device path.
     */
    @DELETE("cameraphone/registration")
    suspend fun unregisterDevice(): Response<Void>




}
