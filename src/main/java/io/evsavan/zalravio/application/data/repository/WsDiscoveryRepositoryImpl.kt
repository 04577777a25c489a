/*
 * Registers a wired camera by calling WsDiscoveryRestApi at the camera's endpoint with its token
 * and environment. Both thrown errors and unsuccessful replies end up as a failed Result.
 */
package io.evsavan.zalravio.application.data.repository

import android.net.Uri
import io.evsavan.zalravio.application.data.network.model.request.RegisterCameraRequest
import io.evsavan.zalravio.application.data.webServices.WsDiscoveryRestApi
import io.evsavan.zalravio.cameraRegistration.domain.model.CameraRegistrationParams
import io.evsavan.zalravio.cameras.domain.repository.WsDiscoveryRepository
import javax.inject.Inject

class WsDiscoveryRepositoryImpl @Inject constructor(
    private val wsDiscoveryRestApi: WsDiscoveryRestApi
) : WsDiscoveryRepository {
    override suspend fun registerWiredCamera(params: CameraRegistrationParams): Result<Unit> =
        runCatching {
            // A null response, or one that is not isSuccessful, reaches error(). runCatching turns
            // that IllegalStateException into Result.failure, and the message includes the token.
            with(params) {
                // The target URL is endpointAddress with a "register" path segment appended; for
                // example, a base of .../onvif becomes .../onvif/register.
                wsDiscoveryRestApi.registerWiredCamera(
                    url = Uri.parse(endpointAddress).buildUpon().appendPath("register").build()
                        .toString(),
                    registrationToken = RegisterCameraRequest(
                        registrationToken = token,
                        environment = environment
                    )
                )
            }?.takeIf { response -> response.isSuccessful } ?: error(
                "Camera couldn't register itself with token ${params.token}"
            )
        }
}
