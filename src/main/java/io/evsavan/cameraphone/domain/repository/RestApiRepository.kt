/*
 * Declares the backend calls. Linking a camera, fetching MQTT credentials and starting the camera
 * each return a Result. Archive start and stop return Unit and give the caller nothing to check.
 */
package io.evsavan.cameraphone.domain.repository

import io.evsavan.cameraphone.data.models.LinkCameraRequest
import io.evsavan.cameraphone.data.models.StartCameraRequest
import io.evsavan.cameraphone.domain.models.LinkedCamera
import io.evsavan.cameraphone.domain.models.MqttCredentials
import io.evsavan.cameraphone.domain.models.StreamConfig

interface RestApiRepository {
    suspend fun linkCamera(request: LinkCameraRequest): Result<LinkedCamera>
    suspend fun getMqttCredentials(deviceId: String, token: String): Result<MqttCredentials>
    suspend fun startCamera(deviceId: String, request: StartCameraRequest): Result<StreamConfig>

    suspend fun startArchive(deviceId: String, deviceToken: String)

    suspend fun stopArchive(deviceId: String, deviceToken: String)
}
