/*
 * Declares the Retrofit endpoints for phone cameras: model lists, price requests, stream and
 * recording setup, and camera listing, state, deletion and pairs. It also covers shared links,
 * registration, local settings, network and battery status, and peer-to-peer address exchange.
 * Most methods return retrofit2.Response, so a failing status comes back as a value to inspect.
 * The few that return the body type directly throw instead. The P2P publish, open and delete calls
 * are keyed by a p2pId, while createP2P is keyed by camera id and returns a CreateP2PResultDto.
 */
package io.evsavan.zalravio.nagibstream.data

import io.evsavan.zalravio.appcomponent.data.models.CameraInfoResponse
import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequest
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneBatteryStatusDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraphonePairDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneRegistrationDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneSettingsDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneStateDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneStreamDto
import io.evsavan.zalravio.nagibstream.data.dto.CreateCameraphoneRecordingDto
import io.evsavan.zalravio.nagibstream.data.dto.CreateCameraphoneRecordingResultDto
import io.evsavan.zalravio.nagibstream.data.dto.CreateCameraphoneRegistrationDto
import io.evsavan.zalravio.nagibstream.data.dto.CreateCameraphoneStreamDto
import io.evsavan.zalravio.nagibstream.data.dto.CreateP2PDto
import io.evsavan.zalravio.nagibstream.data.dto.CreateP2PResultDto
import io.evsavan.zalravio.nagibstream.data.dto.DeleteCamerasRequest
import io.evsavan.zalravio.nagibstream.data.dto.MonitorP2PAddressesDto
import io.evsavan.zalravio.nagibstream.data.dto.NetworkStatusDto
import io.evsavan.zalravio.nagibstream.data.dto.NetworkStatusRequestDto
import io.evsavan.zalravio.nagibstream.data.dto.P2PAddressTypeDto
import io.evsavan.zalravio.nagibstream.data.dto.P2PAddressesDto
import io.evsavan.zalravio.nagibstream.data.dto.RegistrationTokenDto
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkConfigurationDto
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkDto
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkTokenDto
import io.evsavan.zalravio.nagibstream.data.dto.UpdateCameraphoneDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface CameraphoneRestApi {

    /**
     * A full URL in the annotation overrides the base URL, so this beta list always comes from the
     * same fixed host. Because it returns the list directly, a failing status throws
     * HttpException.
     */
    @GET("https://cloud.vendor.example/models/models_list_beta.json")
    suspend fun  getFCTypesBeta(): List<ZalravioCameraType>

    /**
     * The leading slash makes the path resolve from the host root and drops any path segment of
     * the base URL. For example, a base URL ending in /api/ still yields /models/models_list.json
     * at the root, not under /api/.
     */
    @GET("/models/models_list.json")
    suspend fun  getFCTypes(): List<ZalravioCameraType>

    /**
     * The whole list is serialized by the configured converter into one array body and sent in a
     * single POST.
     */
    @POST("v2/cameraphone/amo-crm/leads/complex")
    suspend fun sendPriceRequest(@Body request: List<PriceRequest>): Response<Unit>

    /**
     * updateStream (PUT) and createStream (POST) send the same CreateCameraphoneStreamDto to the
     * same path and both return CameraphoneStreamDto; only the HTTP method differs.
     */
    @PUT("v2/cameraphone/stream")
    suspend fun updateStream(@Body updateStreamRequest: CreateCameraphoneStreamDto): Response<CameraphoneStreamDto>

    @POST("v2/cameraphone/stream")
    suspend fun createStream(
        @Body createStreamRequest: CreateCameraphoneStreamDto
    ): Response<CameraphoneStreamDto>

    @POST("v2/cameraphone/stream/recording")
    suspend fun createRecording(
        @Body payload: CreateCameraphoneRecordingDto
    ): Response<CreateCameraphoneRecordingResultDto>

    /**
     * Takes neither id nor body, so the path alone names the target, as with
     * deleteCameraphoneRegistration.
     */
    @DELETE("v2/cameraphone/stream/recording")
    suspend fun deleteRecording(): Response<Unit>

    @GET("v2/cameraphone/cameras")
    suspend fun getCameraphones(): Response<List<CameraphoneDto>>

    @GET("v2/cameraphone/cameras/{cameraId}")
    suspend fun getCameraphone(@Path("cameraId") id: String): Response<CameraphoneDto>

    /**
     * Reads a separate state resource for the camera, returned as CameraphoneStateDto rather than
     * the CameraphoneDto of getCameraphone.
     */
    @GET("v2/cameraphone/cameras/{cameraId}/state")
    suspend fun getCameraphoneState(@Path("cameraId") id: String): Response<CameraphoneStateDto>

    @DELETE("v2/cameraphone/cameras/{cameraId}")
    suspend fun deleteCamera(@Path("cameraId") id: String): Response<Unit>

    @HTTP(method = "DELETE", hasBody = true, path = "v2/cameraphone/cameras/")
    suspend fun deleteCameras(@Body request: DeleteCamerasRequest): Response<Unit>

    @DELETE("v2/cameraphone/cameras/{cameraId}/pairs")
    suspend fun deletePair(@Path("cameraId") id: String): Response<Unit>

    @GET("v2/cameraphone/cameras/{cameraId}/pairs")
    suspend fun getPairs(@Path("cameraId") id: String): Response<List<CameraphonePairDto>>

    /**
     * GET, PATCH, POST and DELETE on this one sharedlink path read, change, create and remove a
     * camera's link. Only the create call returns a token DTO, and toSharedLink in
     * SharingLinkConverters maps the GET result.
     */
    @GET("v2/cameraphone/cameras/{cameraId}/sharedlink")
    suspend fun getSharedLink(@Path("cameraId") id: String): Response<SharedLinkDto>

    @PATCH("v2/cameraphone/cameras/{cameraId}/sharedlink")
    suspend fun updateSharedLink(
        @Path("cameraId") id: String,
        @Body configuration: SharedLinkConfigurationDto
    ): Response<Unit>

    @POST("v2/cameraphone/cameras/{cameraId}/sharedlink")
    suspend fun createSharedLink(
        @Path("cameraId") id: String,
        @Body configuration: SharedLinkConfigurationDto
    ): Response<SharedLinkTokenDto>

    @DELETE("v2/cameraphone/cameras/{cameraId}/sharedlink")
    suspend fun deleteSharedLink(@Path("cameraId") id: String): Response<Unit>

    @DELETE("v2/cameraphone/registration")
    suspend fun deleteCameraphoneRegistration(): Response<Unit>

    @GET("v2/cameraphone/registration")
    suspend fun getCameraphoneRegistration(): Response<CameraphoneRegistrationDto>

    @POST("v2/cameraphone/registration/token")
    suspend fun getRegistrationToken(): Response<RegistrationTokenDto>

    /**
     * Registration has a POST to create it, a GET to read it and a DELETE to remove it, all on the
     * same path. The create and read calls return CameraphoneRegistrationDto.
     */
    @POST("v2/cameraphone/registration")
    suspend fun createCameraphoneRegistration(@Body body: CreateCameraphoneRegistrationDto): Response<CameraphoneRegistrationDto>

    @PATCH("v2/cameraphone/cameras/{cameraId}")
    suspend fun updateCameraphoneName(
        @Path("cameraId") id: String,
        @Body request: UpdateCameraphoneDto
    ): Response<Unit>

    @GET("v2/cameraphone/settings/{cameraId}/local")
    suspend fun getLocalSettings(@Path("cameraId") cameraId: String): Response<CameraphoneSettingsDto>

    /**
     * The body is the CameraSettings model itself, while getLocalSettings reads back a
     * CameraphoneSettingsDto, so the two directions use different types.
     */
    @PATCH("v2/cameraphone/settings/{cameraId}/local")
    suspend fun updateLocalSettings(
        @Path("cameraId") cameraId: String,
        @Body settings: CameraSettings
    ): Response<Unit>

    /**
     * Posts the device's own network status without a camera id, whereas getNetworkStatus reads
     * one camera's status as a different DTO.
     */
    @POST("v2/cameraphone/devicenetwork")
    suspend fun sendNetworkStatus(@Body networkStatusRequest: NetworkStatusRequestDto): Response<Unit>

    /**
     * The monitor side and the camera side each publish their own addresses under the same p2pId,
     * as MonitorP2PAddressesDto and P2PAddressesDto.
     */
    @POST("v2/cameraphone/p2p/{p2pId}/monitor")
    suspend fun publishMonitorP2PAddresses(
        @Path("p2pId") p2pId: String,
        @Body addresses: MonitorP2PAddressesDto,
    ): Response<Unit>

    @POST("v2/cameraphone/p2p/{p2pId}/camera")
    suspend fun publishCameraP2PAddresses(
        @Path("p2pId") p2pId: String,
        @Body addresses: P2PAddressesDto,
    ): Response<Unit>

    @DELETE("v2/cameraphone/p2p/{p2pId}")
    suspend fun deleteP2P(@Path("p2pId") p2pId: String): Response<Unit>

    @POST("v2/cameraphone/p2p/{p2pId}/opened")
    suspend fun notifyP2POpened(
        @Path("p2pId") p2pId: String,
        @Body addressType: P2PAddressTypeDto,
    ): Response<Unit>

    @POST("v2/cameraphone/cameras/{cameraId}/p2p")
    suspend fun createP2P(
        @Path("cameraId") cameraId: String,
        @Body p2p: CreateP2PDto,
    ): Response<CreateP2PResultDto>

    @GET("v2/cameraphone/cameras/{cameraId}/about")
    suspend fun aboutCamera(
        @Path("cameraId") cameraId: String,
    ): Response<CameraInfoResponse>

    /**
     * Returns CameraphoneDto directly instead of Response. A failing status throws HttpException
     * and a network failure throws IOException, both reaching the caller.
     */
    @GET("v2/cameraphone/zalravio-cameras/token/{registrationToken}")
    suspend fun getZalravioCameraByToken(
        @Path("registrationToken") registrationToken: String
    ): CameraphoneDto

    @GET("v2/cameraphone/cameras/{cameraId}/battery")
    suspend fun getBatteryStatus(@Path("cameraId") cameraId: String): Response<CameraphoneBatteryStatusDto>

    @GET("v2/cameraphone/cameras/{cameraId}/network")
    suspend fun getNetworkStatus(@Path("cameraId") cameraId: String): Response<NetworkStatusDto>

}
