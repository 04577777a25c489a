/*
 * Wraps the RestApi calls for linking a camera, starting it, fetching MQTT credentials and
 * toggling archive recording, and turns them into domain models. The first three wrap their call
 * in runCatching, so a network error or a mapping exception comes back as a failed Result instead
 * of being thrown. startArchive and stopArchive also use runCatching but discard the Result, so
 * callers get no signal when they fail. The startCamera response is converted by the private
 * toStreamConfig extension.
 */
package io.evsavan.cameraphone.data.repository

import io.evsavan.cameraphone.data.RestApi
import io.evsavan.cameraphone.data.models.LinkCameraRequest
import io.evsavan.cameraphone.data.models.MqttAuthRequest
import io.evsavan.cameraphone.data.models.StartArchiveRequest
import io.evsavan.cameraphone.data.models.StartCameraRequest
import io.evsavan.cameraphone.data.models.StartCameraResponse
import io.evsavan.cameraphone.data.models.StopArchiveRequest
import io.evsavan.cameraphone.data.models.StreamingMode
import io.evsavan.cameraphone.data.models.toDomain
import io.evsavan.cameraphone.domain.models.LinkedCamera
import io.evsavan.cameraphone.domain.models.MqttCredentials
import io.evsavan.cameraphone.domain.models.StreamConfig
import io.evsavan.cameraphone.domain.models.VideoQuality
import io.evsavan.cameraphone.domain.repository.RestApiRepository
import javax.inject.Inject

class RestApiRepositoryImpl @Inject constructor(
    private val restApi: RestApi
) : RestApiRepository {

    override suspend fun linkCamera(request: LinkCameraRequest): Result<LinkedCamera> = runCatching {
        restApi.linkCamera(request).toDomain()
    }

    override suspend fun startCamera(
        deviceId: String,
        request: StartCameraRequest
    ): Result<StreamConfig> = runCatching {
        restApi.startCamera(deviceId, request).toStreamConfig()
    }

    override suspend fun getMqttCredentials(
        deviceId: String,
        token: String
    ): Result<MqttCredentials> = runCatching {
        // The API result is returned directly as the credentials, with no mapping.
        restApi.mqttAuth(MqttAuthRequest(deviceId, token))
    }


    private fun StartCameraResponse.toStreamConfig(): StreamConfig {
        // A missing URL is stored as an empty string instead of null.
        val url = rtspUrl ?: ""
        val mode = StreamingMode.fromString(streamingMode)

        val quality = this.quality?.map {
            // valueOf throws for any name that does not exactly match a VideoQuality entry.
            // runCatching in startCamera turns that into a failed Result.
            VideoQuality.valueOf(it )
        } ?: emptyList()

        return StreamConfig(
            rtspUrl = url,
            streamingMode =  mode,
            availableVideoQuality = quality)
    }

    override suspend fun startArchive(deviceId: String, deviceToken: String) {
        // The outcome is discarded, so a failure here is silent.
        runCatching {
            restApi.startArchive(deviceId, StartArchiveRequest(deviceToken))
        }
    }

    override suspend fun stopArchive(deviceId: String, deviceToken: String) {
        runCatching {
            restApi.stopArchive(deviceId, StopArchiveRequest(deviceToken))
        }
    }
}
