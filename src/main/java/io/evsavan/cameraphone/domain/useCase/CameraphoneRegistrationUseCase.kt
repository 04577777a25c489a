/*
 * Registers the phone from scanned QR data. It first stores the host chosen by the QR environment,
 * then sends a link request carrying the stored device id. The device id and token that come back
 * are saved and handed to the auth-params use case. Any exception raised along the way is returned
 * as a failed Result.
 */
package io.evsavan.cameraphone.domain.useCase

import io.evsavan.cameraphone.Const
import io.evsavan.cameraphone.data.models.CameraRegistrationQR
import io.evsavan.cameraphone.data.models.LinkCameraRequest
import io.evsavan.cameraphone.data.repository.LocalStorageDataSource
import io.evsavan.cameraphone.domain.repository.RestApiRepository
import io.evsavan.cameraphone.utils.IdsUtils

import javax.inject.Inject

class CameraphoneRegistrationUseCase @Inject constructor(
    private val localStorageDataSource: LocalStorageDataSource,
    private val restApiRepository: RestApiRepository,
    private val setCameraphoneAuthParamsUseCase: SetCameraphoneAuthParamsUseCase
) {
    suspend operator fun invoke(qrData: CameraRegistrationQR): Result<Unit> {
        return runCatching {
            saveHostUrl(qrData.environment)
            // A null token becomes an empty string, which linkCamera rejects, so the call fails.
            // The host URL saved above is not rolled back.
            linkCamera(qrData.token ?: "")
        }
    }

    private suspend fun linkCamera(registrationToken: String) {
        if (registrationToken.isBlank()) {
            throw IllegalArgumentException("Registration token is empty")
        }
        // The current local device id goes out as deviceId; MAC address and serial number are random
        // on every call.
        val request = LinkCameraRequest(
            deviceId = localStorageDataSource.deviceId,
            registrationToken = registrationToken,
            macAddress = IdsUtils.randomMacAddress(),
            cameraModel = Const.CAMERA_MODEL,
            serialNumber = IdsUtils.randomSerialNumber()
        )
        // getOrThrow turns a failed link into an exception, which runCatching in invoke catches.
        val camera = restApiRepository.linkCamera(request)
            .getOrThrow()
        with(localStorageDataSource) {
            deviceId = camera.deviceId
            deviceToken = camera.deviceToken
        }
        setCameraphoneAuthParamsUseCase.invoke(
            deviceId = camera.deviceId,
            deviceToken = camera.deviceToken
        )
    }

    /**
     * Only the environment value "d" selects the staging host; null or any other value selects the
     * main host.
     */
    private fun saveHostUrl(env: String?) {
        localStorageDataSource.hostUrl =
            if (env == "d") "api-staging.example" else "api.example"
    }
}
