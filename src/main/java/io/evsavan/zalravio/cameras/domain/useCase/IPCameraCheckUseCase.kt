/*
 * Checks an IP camera through the repository, either from ONVIF connection parameters or from a
 * single RTSP URL, and turns the reply into a preview; both overloads wrap every failure,
 * including a reply with no snapshot, in a failed Result instead of throwing.
 */
package io.evsavan.zalravio.cameras.domain.useCase

import io.evsavan.zalravio.cameraRegistration.data.model.OnvifCheckRequest
import io.evsavan.zalravio.cameraRegistration.data.model.RtspCheckRequest
import io.evsavan.zalravio.cameraRegistration.domain.model.IPCameraPreview
import io.evsavan.zalravio.cameraRegistration.domain.model.OnvifCameraParams
import io.evsavan.zalravio.cameraRegistration.domain.repository.CameraRegistrationRepository
import java.io.IOException
import javax.inject.Inject

class IPCameraCheckUseCase @Inject constructor(
    private val pairingRepository: CameraRegistrationRepository,
) {
    suspend operator fun invoke(params: OnvifCameraParams): Result<IPCameraPreview> = runCatching {
        // Port strings that aren't valid integers are sent as null instead of failing the check.
        val onvifCheckRequest = OnvifCheckRequest(
            params.ip,
            params.rtspPort.toIntOrNull(),
            params.password,
            params.onvifPort.toIntOrNull(),
            params.login
        )
        val response = pairingRepository.checkOnvifCamera(onvifCheckRequest)
        // A reply lacking a camera or its snapshot counts as an I/O failure, so callers handle
        // network errors and bad replies through one failure path.
        if (response.camera?.snapshot == null) {
            throw IOException("Camera preview malformed")
        }
        IPCameraPreview(
            response.camera?.name,
            response.camera?.snapshot!!
        )
    }

    suspend operator fun invoke(rtspUrl: String): Result<IPCameraPreview> =
        runCatching {
            // The URL is passed on as given, with no parsing or validation here.
            val rtspCheckRequest = RtspCheckRequest(rtspUrl)
            val response = pairingRepository.checkRtspCamera(rtspCheckRequest)
            if (response.camera?.snapshot == null) {
                throw IOException("Camera preview malformed")
            }
            IPCameraPreview(
                response.camera?.name,
                response.camera?.snapshot!!
            )
        }
}
