/*
 * Wraps the injected CameraphoneRestApi so that callers get plain DTOs, nulls or exceptions
 * instead of raw HTTP responses. Each method makes one request and checks the status in the same
 * way. Fetches throw on a bad status or a missing body, except that 404 maps to null or an empty
 * list where the return type allows it. Deletes treat 404 as already done. The two status reads
 * fall back to defaults instead of throwing, and the type list is chosen by build flavour through
 * BuildConfigWrapper.
 */
package io.evsavan.zalravio.nagibstream.data

import io.evsavan.zalravio.appcomponent.battery.BatteryStatusInfo
import io.evsavan.zalravio.appcomponent.data.models.CameraInfoResponse
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequest
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraphonePairDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneRegistrationDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneSettingsDto
import io.evsavan.zalravio.nagibstream.data.dto.CameraphoneStateDto
import io.evsavan.zalravio.nagibstream.data.dto.CreateCameraphoneRecordingDto
import io.evsavan.zalravio.nagibstream.data.dto.CreateCameraphoneRecordingResultDto
import io.evsavan.zalravio.nagibstream.data.dto.CreateCameraphoneRegistrationDto
import io.evsavan.zalravio.nagibstream.data.dto.CreateCameraphoneStreamDto
import io.evsavan.zalravio.nagibstream.data.dto.CreateP2PDto
import io.evsavan.zalravio.nagibstream.data.dto.CreateP2PResultDto
import io.evsavan.zalravio.nagibstream.data.dto.DeleteCamerasRequest
import io.evsavan.zalravio.nagibstream.data.dto.MonitorP2PAddressesDto
import io.evsavan.zalravio.nagibstream.data.dto.NetworkStatus
import io.evsavan.zalravio.nagibstream.data.dto.NetworkStatusRequestDto
import io.evsavan.zalravio.nagibstream.data.dto.P2PAddressesDto
import io.evsavan.zalravio.nagibstream.data.dto.RegistrationTokenDto
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkConfigurationDto
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkDto
import io.evsavan.zalravio.nagibstream.data.dto.SharedLinkTokenDto
import io.evsavan.zalravio.nagibstream.data.dto.UpdateCameraphoneDto
import io.evsavan.zalravio.nagibstream.data.dto.toAddressTypeDto
import io.evsavan.zalravio.nagibstream.domain.models.network.NetworkStatusInfo
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibP2PAddressType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The class holds no mutable state of its own, so the one injected instance can be shared by any
 * number of callers and coroutines.
 */
@Singleton
class CameraphoneRestClient @Inject constructor(
    val restApi: CameraphoneRestApi,
    val buildConfig: BuildConfigWrapper
) {
    /**
     * A 2xx reply with a null body yields an empty list. Every non-2xx code throws, including 404,
     * unlike the single-item getters below.
     */
    suspend fun getCameraphones(): List<CameraphoneDto> {
        val response = restApi.getCameraphones()
        if (response.isSuccessful) {
            return response.body() ?: emptyList()
        }
        throw Exception("couldn't get cameraphone list: bas status code ${response.code()}")
    }

    /**
     * Returns null only on 404. A 2xx reply without a body is treated as an error rather than as
     * "not found", so callers can read null as "the camera does not exist".
     */
    suspend fun getCameraphone(id: String): CameraphoneDto? {
        val response = restApi.getCameraphone(id)
        if (response.isSuccessful) {
            return response.body()
                ?: throw Exception("couldn't get camera $id: body is null")
        } else if (response.code() == 404) {
            return null
        }
        throw Exception("couldn't get camera $id: bad status code ${response.code()}")
    }

    /**
     * Follows the same 404-to-null rule as getCameraphone: null means the state resource is
     * absent, and a successful reply with no body throws.
     */
    suspend fun getCameraphoneState(id: String): CameraphoneStateDto? {
        val response = restApi.getCameraphoneState(id)
        if (response.isSuccessful) {
            return response.body()
                ?: throw Exception("couldn't get cameraphone $id state: body is null")
        } else if (response.code() == 404) {
            return null
        }
        throw Exception("couldn't get cameraphone $id state: bad status code ${response.code()}")
    }

    /**
     * The response body is ignored, and success is judged only by the status code.
     */
    suspend fun updateCameraphoneName(id: String, name: String) {
        val response = restApi.updateCameraphoneName(id, UpdateCameraphoneDto(name))
        if (!response.isSuccessful) {
            throw Exception("couldn't update cameraphone $id name $name: bad status code ${response.code()}")
        }
    }

    /**
     * A 404 counts as success, so deleting an already-removed camera is idempotent. Other failures
     * go through error(), which throws IllegalStateException rather than a plain Exception.
     */
    suspend fun deleteCamera(id: String) {
        val response = restApi.deleteCamera(id)
        if (response.isSuccessful || response.code() == 404) {
            return
        } else {
            error("couldn't delete camera $id: bad status code ${response.code()}")
        }
    }

    /**
     * Deletes every id in one request. A 404 for the batch is accepted exactly like a 2xx, so
     * partial absence is not reported.
     */
    suspend fun deleteCamerasByIds(ids: List<String>) {
        val response = restApi.deleteCameras(DeleteCamerasRequest(ids))
        if (response.isSuccessful || response.code() == 404) {
            return
        } else {
            error("couldn't delete cameras $ids: bad status code ${response.code()}")
        }
    }

    /**
     * Unlike getRegistration, there is no 404 branch here, so any non-2xx status, including 404,
     * throws.
     */
    suspend fun createRegistration(deviceName: String): CameraphoneRegistrationDto {
        val response = restApi.createCameraphoneRegistration(
            CreateCameraphoneRegistrationDto(deviceName)
        )
        if (!response.isSuccessful) {
            throw Exception("couldn't create registration: bad status code ${response.code()}")
        }
        return response.body()
            ?: throw Exception("couldn't create registration: body is null")
    }

    /**
     * Null here means no registration exists (404), which lets callers decide whether to call
     * createRegistration next.
     */
    suspend fun getRegistration(): CameraphoneRegistrationDto? {
        val response = restApi.getCameraphoneRegistration()
        if (response.isSuccessful) {
            return response.body()
                ?: throw Exception("couldn't get registration: body is null")
        } else if (response.code() == 404) {
            return null
        }
        throw Exception("couldn't get registration: bad status code ${response.code()}")
    }

    /**
     * Treats 404 as success, so calling this when no registration exists does not throw.
     */
    suspend fun deleteRegistration() {
        val response = restApi.deleteCameraphoneRegistration()
        if (response.isSuccessful || response.code() == 404) {
            return
        }
        throw Exception("couldn't delete registration: bad status code ${response.code()}")
    }

    /**
     * The flag is wrapped twice, as Archive inside CreateCameraphoneRecordingDto. A missing body
     * throws even though the status was 2xx.
     */
    suspend fun createRecording(archiveEnabled: Boolean): CreateCameraphoneRecordingResultDto {
        val response = restApi.createRecording(
            CreateCameraphoneRecordingDto(
                CreateCameraphoneRecordingDto.Archive(archiveEnabled),
            ),
        )
        if (!response.isSuccessful) {
            throw Exception("couldn't create recording with archiveEnabled $archiveEnabled: bad status code ${response.code()}")
        }
        return response.body()
            ?: throw Exception("couldn't create recording with archiveEnabled $archiveEnabled: body is null")

    }

    /**
     * Idempotent like the other deletes: a 404 means there was no recording to remove.
     */
    suspend fun deleteRecording() {
        val response = restApi.deleteRecording()
        if (response.isSuccessful || response.code() == 404) {
            return
        }
        throw Exception("couldn't delete recording: bad status code ${response.code()}")
    }

    /**
     * The bitrate is sent exactly as given, with no unit conversion, unlike updateStream.
     */
    suspend fun createStream(
        audio: Boolean,
        bitrate: Int,
        framerate: Int,
        height: Int,
        width: Int,
    ): String {
        val response = restApi.createStream(
            CreateCameraphoneStreamDto(
                audio = audio,
                bitrate = bitrate,
                framerate = framerate,
                height = height,
                width = width
            )
        )
        if (!response.isSuccessful) {
            throw Exception("couldn't create stream: bad status code ${response.code()}")
        }
        // Only cameraId is taken from the reply. A null body and a body whose cameraId is null
        // both lead to the same "body is null" exception.
        return response.body()?.cameraId
            ?: throw Exception("couldn't create stream: body is null")
    }

    suspend fun updateStream(
        audio: Boolean,
        bitrate: Int,
        framerate: Int,
        height: Int,
        width: Int
    ) {
        // Before sending, the bitrate is divided by 1000 with integer division; for example,
        // 2_500_500 becomes 2500 and 999 becomes 0. The other fields pass through unchanged.
        val response = restApi.updateStream(
            CreateCameraphoneStreamDto(
                audio = audio,
                bitrate = bitrate / 1000,
                framerate = framerate,
                height = height,
                width = width
            )
        )
        if (!response.isSuccessful) {
            throw Exception("couldn't update stream: bad status code ${response.code()}")
        }
    }

    /**
     * Returns the token DTO from the server, and the configuration is sent as the request body for
     * the given camera.
     */
    suspend fun createSharedLink(
        configuration: SharedLinkConfigurationDto,
        cameraId: String
    ): SharedLinkTokenDto {
        val response = restApi.createSharedLink(
            id = cameraId,
            configuration = configuration
        )
        if (!response.isSuccessful) {
            throw Exception("couldn't create shared link $configuration for camera $cameraId: bad status code ${response.code()}")
        }
        return response.body()
            ?: throw Exception("couldn't create shared link $configuration for camera $cameraId: body is null")
    }

    /**
     * A 404 means the camera has no shared link and yields null. A 2xx reply without a body
     * throws.
     */
    suspend fun getSharedLink(cameraId: String): SharedLinkDto? {
        val response = restApi.getSharedLink(cameraId)
        if (response.isSuccessful) {
            return response.body()
                ?: throw Exception("couldn't get shared link for camera $cameraId: bode is null")
        } else if (response.code() == 404) {
            return null
        }
        throw Exception("couldn't get shared link for camera $cameraId: bas status code ${response.code()}")
    }

    /**
     * The reply body is not read, and only a non-2xx status raises an error.
     */
    suspend fun updateSharedLink(
        configuration: SharedLinkConfigurationDto,
        cameraId: String
    ) {
        val response = restApi.updateSharedLink(
            id = cameraId,
            configuration = configuration
        )
        if (!response.isSuccessful) {
            throw Exception("couldn't update shared link $configuration for camera $cameraId: bad status code ${response.code()}")
        }
    }

    /**
     * A 404 is accepted, so removing a link that was never created or is already gone does not
     * throw.
     */
    suspend fun deleteSharedLink(cameraId: String) {
        val response = restApi.deleteSharedLink(cameraId)
        if (response.isSuccessful || response.code() == 404) {
            return
        } else {
            throw Exception("couldn't delete shared link for camera $cameraId: bad status code ${response.code()}")
        }
    }

    /**
     * Both a 404 and a successful empty body give an empty list, so callers cannot tell "no
     * camera" from "no pairs"; other codes throw.
     */
    suspend fun getPairs(cameraId: String): List<CameraphonePairDto> {
        val response = restApi.getPairs(cameraId)
        if (response.isSuccessful) {
            return response.body() ?: emptyList()
        } else if (response.code() == 404) {
            return emptyList()
        }
        throw Exception("couldn't get pairs: bas status code ${response.code()}")
    }

    /**
     * Unlike the other deletes, a 404 is not treated as success here and throws.
     */
    suspend fun deletePair(cameraId: String) {
        val response = restApi.deletePair(cameraId)
        if (response.isSuccessful) {
            return
        }
        throw Exception("couldn't delete pair: bad status code ${response.code()}")
    }

    /**
     * Any non-2xx status throws, 404 included, and so does a successful reply with no body; this
     * method never returns null.
     */
    suspend fun getCameraSettings(cameraId: String): CameraphoneSettingsDto {
        val response = restApi.getLocalSettings(cameraId)
        if (response.isSuccessful) {
            return response.body()
                ?: throw Exception("couldn't get settings for camera $cameraId: body is null")
        } else {
            throw Exception("couldn't get settings for camera $cameraId: bad status code ${response.code()}")
        }
    }

    /**
     * The domain CameraSettings object is sent as is, without mapping to a DTO, and the reply body
     * is ignored.
     */
    suspend fun updateCameraSettings(
        cameraId: String,
        settings: CameraSettings,
    ) {
        val response = restApi.updateLocalSettings(cameraId, settings)
        if (response.isSuccessful) {
            return
        } else {
            throw Exception("couldn't update settings for camera $cameraId: bad status code ${response.code()}")
        }
    }

    /**
     * The status code is never checked. Any reply whose body is null, including error replies,
     * gives BatteryStatusInfo.defaultBatteryStatus instead of an exception; transport failures
     * thrown by restApi still propagate.
     */
    suspend fun getCameraBatteryStatusOrDefault(cameraId: String): BatteryStatusInfo {
        val response = restApi.getBatteryStatus(cameraId)
        return response.body()?.let { BatteryStatusInfo(it.chargeLevel, it.isCharging) }
            ?: BatteryStatusInfo.defaultBatteryStatus
    }

    /**
     * Same fallback scheme as the battery read: no status check, and a null body yields
     * NetworkStatusInfo.defaultNetworkStatus.
     */
    suspend fun getNetworkStatusOrDefault(cameraId: String): NetworkStatusInfo {
        val response = restApi.getNetworkStatus(cameraId)
        return response.body()?.let { NetworkStatusInfo(it.status) }
            ?: NetworkStatusInfo.defaultNetworkStatus
    }

    /**
     * Wraps the status in NetworkStatusRequestDto. The request carries no camera id, unlike
     * getNetworkStatusOrDefault.
     */
    suspend fun publishNetworkStatus(networkStatus: NetworkStatus) {
        val response = restApi.sendNetworkStatus(NetworkStatusRequestDto(networkStatus))
        if (!response.isSuccessful) {
            throw Exception("couldn't publish network status: bad status code ${response.code()}")
        }
    }

    /**
     * Opens a P2P session with the given p2pId for a camera. The returned DTO is what the caller
     * uses before publishing addresses for the same p2pId.
     */
    suspend fun createP2P(
        cameraId: String,
        p2pId: String,
    ): CreateP2PResultDto {
        val response = restApi.createP2P(
            cameraId = cameraId,
            p2p = CreateP2PDto(p2pId)
        )
        if (!response.isSuccessful) {
            throw Exception("couldn't create P2P $p2pId for camera $cameraId: bad status code ${response.code()}")
        }
        return response.body()
            ?: throw Exception("couldn't create P2P $p2pId for camera $cameraId: body is null")
    }

    /**
     * Publishes the monitor's local and STUN addresses for the p2pId. Unlike the camera side,
     * there is no TURN address in this payload.
     */
    suspend fun publishMonitorP2PAddresses(
        local: String,
        stun: String,
        p2pId: String,
    ) {
        val response = restApi.publishMonitorP2PAddresses(
            p2pId = p2pId,
            addresses = MonitorP2PAddressesDto(local, stun)
        )
        if (!response.isSuccessful) {
            throw Exception("couldn't publish monitor addresses for P2P $p2pId: bad status code ${response.code()}")
        }
    }

    /**
     * Publishes all three candidate addresses (local, STUN and TURN) for the camera side of the
     * session. A non-2xx status throws and the body is ignored.
     */
    suspend fun publishCameraP2PAddress(local: String, stun: String, turn: String, p2pId: String) {
        val response = restApi.publishCameraP2PAddresses(
            p2pId = p2pId,
            addresses = P2PAddressesDto(
                local = local,
                stun = stun,
                turn = turn
            )
        )
        if (!response.isSuccessful) {
            throw Exception("couldn't publish camera p2p $p2pId addresses: bad status code ${response.code()}")
        }

    }

    /**
     * The domain address type is converted with toAddressTypeDto before sending, and the exception
     * message reports the original domain value.
     */
    suspend fun notifyP2POpened(p2pId: String, addressType: NagibP2PAddressType) {
        val response = restApi.notifyP2POpened(
            p2pId = p2pId,
            addressType = addressType.toAddressTypeDto()
        )
        if (!response.isSuccessful) {
            throw Exception("couldn't notify P2P $p2pId opened on $addressType: bad status code ${response.code()}")
        }
    }

    /**
     * A 404 counts as already closed, so repeated teardown of the same p2pId does not throw.
     */
    suspend fun deleteP2P(p2pId: String) {
        val response = restApi.deleteP2P(p2pId)
        if (response.isSuccessful || response.code() == 404) {
            return
        } else {
            throw Exception("couldn't delete P2P: bad status code ${response.code()}")
        }
    }

    /**
     * Any non-2xx status throws, as does a successful reply with a null body; there is no null or
     * default path.
     */
    suspend fun aboutCamera(cameraId: String): CameraInfoResponse {
        val response = restApi.aboutCamera(cameraId)
        if (response.isSuccessful) {
            return response.body() ?: throw Exception("remote camera info is null")
        } else {
            throw Exception("couldn't get remote camera info: bad status code ${response.code()}")
        }
    }

    /**
     * Returns the body on 2xx, and throws both on a bad status and on a missing body.
     */
    suspend fun getRegistrationToken(): RegistrationTokenDto {
        val response = restApi.getRegistrationToken()
        if (response.isSuccessful) {
            return response.body()
                ?: throw Exception("Failed to get registration token: body is null")
        } else {
            throw Exception("Failed to get registration token: bad status code ${response.code()}")
        }
    }

    /**
     * The endpoint is chosen by build flavour: debug or beta builds read getFCTypesBeta and others
     * read getFCTypes. The API result is returned directly, so no status check happens here.
     */
    suspend fun getFCTypes(): List<ZalravioCameraType> {
        return if (buildConfig.isDebugOrBeta) {
            restApi.getFCTypesBeta()
        } else {
            restApi.getFCTypes()
        }
    }

    /**
     * All requests in the list are sent in one call, and only the status code is checked.
     */
    suspend fun sendPriceRequest(
        request: List<PriceRequest>
    ) {
        val response = restApi.sendPriceRequest(request)
        if (!response.isSuccessful) {
            throw Exception("Failed to request the price: bad status code ${response.code()}")
        }
    }

    /**
     * Passes straight through to the API without any status or null handling here, so any failure
     * surfaces as whatever restApi throws.
     */
    suspend fun getZalravioCameraByToken(registrationToken: String): CameraphoneDto {
        return restApi.getZalravioCameraByToken(registrationToken)
    }
}
