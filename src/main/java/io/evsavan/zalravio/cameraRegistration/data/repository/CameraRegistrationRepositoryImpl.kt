/*
 * Adapts the camera-registration REST calls to the domain repository, turning HTTP responses into
 * values or exceptions. Most methods check the response's success flag, throw an
 * IllegalStateException through error() quoting the status code, and then return the body or throw
 * if it is null. The model list comes from a beta or a regular endpoint, chosen by the build flag.
 * Serial-number registration instead returns a Result, in which an HttpException is rewrapped as a
 * RegistrationTokenException carrying the error body parsed by the injected ObjectMapper.
 */
package io.evsavan.zalravio.cameraRegistration.data.repository

import com.fasterxml.jackson.databind.ObjectMapper

import io.evsavan.zalravio.application.data.network.CameraphoneRestApi
import io.evsavan.zalravio.application.data.network.model.response.toDomain
import io.evsavan.zalravio.application.utils.buildConfig.BuildConfigWrapper
import io.evsavan.zalravio.cameraRegistration.data.exception.RegistrationTokenException
import io.evsavan.zalravio.cameraRegistration.data.model.CameraphoneMigrationResponse
import io.evsavan.zalravio.cameraRegistration.data.model.ZalravioCameraModel
import io.evsavan.zalravio.cameraRegistration.data.model.IPCameraCheckResponse
import io.evsavan.zalravio.cameraRegistration.data.model.OnvifCheckRequest
import io.evsavan.zalravio.cameraRegistration.data.model.RegistrationCameraBySerialRequest
import io.evsavan.zalravio.cameraRegistration.data.model.RegistrationTokenError
import io.evsavan.zalravio.cameraRegistration.data.model.RtspCheckRequest
import io.evsavan.zalravio.cameraRegistration.data.model.toDomain
import io.evsavan.zalravio.cameraRegistration.domain.model.PriceRequest
import io.evsavan.zalravio.cameraRegistration.domain.model.RegistrationCameraBySerial
import io.evsavan.zalravio.cameraRegistration.domain.repository.CameraRegistrationRepository
import io.evsavan.zalravio.cameras.domain.model.AddedCamera

import javax.inject.Inject

import retrofit2.HttpException

class CameraRegistrationRepositoryImpl @Inject constructor(
    private val restApi: CameraphoneRestApi,
    private val buildConfigWrapper: BuildConfigWrapper,
    private val objectMapper: ObjectMapper,
) : CameraRegistrationRepository {
    override suspend fun getRegistrationToken(): String =
        restApi.getRegistrationToken().let { response ->
            if (!response.isSuccessful) {
                // A 2xx response whose body or token is null also throws, but with a separate
                // message, so callers only ever get a non-null token or an exception.
                error("Failed to get registration token: bad status code ${response.code()}")
            } else {
                response.body()?.registrationToken ?: error("Failed to get registration token: body is null")
            }
        }

    /**
     * Debug and beta builds use the beta model endpoint. Neither branch checks a status, so the
     * list is returned exactly as the API gives it.
     */
    override suspend fun getFCModels(): List<ZalravioCameraModel> = if (buildConfigWrapper.isDebugOrBeta) {
        restApi.getFCModelsBeta()
    } else {
        restApi.getFCModels()
    }

    override suspend fun sendPriceRequest(request: List<PriceRequest>) {
        // Only the status is checked here. The body is ignored, so a successful call simply
        // returns Unit.
        restApi.sendPriceRequest(request).also { response ->
            if (!response.isSuccessful) {
                error("Failed to request the price: bad status code ${response.code()}")
            }
        }
    }

    override suspend fun getZalravioCameraByToken(registrationToken: String): AddedCamera =
        restApi.getZalravioCameraByToken(registrationToken).let { response ->
            if (!response.isSuccessful) {
                error("Failed to get zalravio camera: bad status code ${response.code()}")
            } else {
                response.body()!!.toDomain() ?: error("Failed to get camera: malformed ${response.body()}")
            }
        }

    override suspend fun checkOnvifCamera(request: OnvifCheckRequest): IPCameraCheckResponse {
        val response = restApi.checkOnvifCamera(request)
        if (!response.isSuccessful) {
            error("Failed to check camera: bad status code ${response.code()}")
        }
        return response.body() ?: error("ONVIF check response is empty")
    }

    override suspend fun checkRtspCamera(request: RtspCheckRequest): IPCameraCheckResponse {
        val response = restApi.checkRtspCamera(request)
        if (!response.isSuccessful) {
            error("Failed to check camera: bad status code ${response.code()}")
        }
        return response.body() ?: error("RTSP check response is empty")
    }

    override suspend fun migrateCameraphone(cameraId: String): CameraphoneMigrationResponse {
        val response = restApi.migrateCameraphone(cameraId)
        if (!response.isSuccessful) {
            // This message is used for any non-2xx status, even when a body is present.
            error("Cameraphone migration failed, response is empty: bad status code ${response.code()}")
        }
        return response.body() ?: error("Cameraphone migration failed, response is empty")
    }

    override suspend fun registrateBySerialNumber(request: RegistrationCameraBySerialRequest): Result<RegistrationCameraBySerial> {
        return  runCatching {
            // Any exception thrown here, including a network error, becomes a failed Result.
            // recoverCatching then keeps it failed, either rethrowing it unchanged or replacing
            // it.
            restApi.registrateBySerialNumber(request).toDomain()
        }.recoverCatching {
            // HTTP failures are turned into a RegistrationTokenException carrying the parsed error body
            when (it) {
                is HttpException -> {
                    // The call uses let rather than ?.let, so a missing error body still throws.
                    // In that case the RegistrationTokenException carries a null error.
                    it.response()?.errorBody()?.string().let { errorBody ->
                        throw RegistrationTokenException(parseRegistrationTokenError(errorBody))
                    }
                }
                else -> throw it
            }
        }
    }

    /**
     * Returns null when the body is null or cannot be read as a RegistrationTokenError. Any
     * exception from the mapper is swallowed, so parsing never replaces the exception being built.
     */
    private fun parseRegistrationTokenError(errorBody: String?): RegistrationTokenError? =
        errorBody?.let {
            try {
                objectMapper.readValue(it, RegistrationTokenError::class.java)
            } catch (e: Exception) {
                null
            }
        }
}
