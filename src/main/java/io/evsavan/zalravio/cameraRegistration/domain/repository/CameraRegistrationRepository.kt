/*
 * Declares the suspend operations for camera registration: getting a registration token, loading a
 * camera by a token, checking ONVIF and RTSP IP cameras, registering by serial number, migrating a
 * cameraphone, listing camera models and sending price requests. Every member suspends, so each
 * must be called from a coroutine.
 */
package io.evsavan.zalravio.cameraRegistration.domain.repository

import io.evsavan.zalravio.cameraRegistration.data.model.CameraphoneMigrationResponse
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import io.evsavan.zalravio.cameraRegistration.data.model.IPCameraCheckResponse
import io.evsavan.zalravio.cameraRegistration.data.model.OnvifCheckRequest
import io.evsavan.zalravio.cameraRegistration.data.model.RegistrationCameraBySerialRequest
import io.evsavan.zalravio.cameraRegistration.data.model.RtspCheckRequest
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequest
import io.evsavan.zalravio.cameraRegistration.domain.model.RegistrationCameraBySerial
import io.evsavan.zalravio.cameras.domain.model.AddedCamera

interface CameraRegistrationRepository {
    suspend fun getRegistrationToken(): String
    suspend fun getZalravioCameraByToken(registrationToken: String): AddedCamera

    suspend fun checkOnvifCamera(
        request: OnvifCheckRequest
    ): IPCameraCheckResponse

    suspend fun checkRtspCamera(
        request: RtspCheckRequest
    ): IPCameraCheckResponse

    /**
     * Returns a Kotlin Result, so callers must check for success or failure before using the
     * registered camera.
     */
    suspend fun registrateBySerialNumber(
        request: RegistrationCameraBySerialRequest
    ): Result<RegistrationCameraBySerial>

    suspend fun migrateCameraphone(cameraId: String): CameraphoneMigrationResponse
    suspend fun getFCModels(): List<ZalravioCameraModel>
    suspend fun sendPriceRequest(request: List<PriceRequest>)
}
