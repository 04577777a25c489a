/*
 * Implements the settings repository as a thin delegate. The remote-control check reads a
 * RemoteConfig flag, and every other method forwards its arguments unchanged to the matching
 * RemoteSettingsApi call. Nothing here retries, maps or handles errors, so Retrofit exceptions and
 * non-success update Responses reach the caller as they are.
 */
package io.evsavan.videos.data.api.settings

import io.evsavan.videos.data.api.settings.model.CameraSettingsResponse
import io.evsavan.videos.data.api.settings.model.CameraphoneRemoteSettings
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.WebSocketUrlResponse
import io.evsavan.videos.presentation.utils.firebase.remoteconfig.RemoteConfig
import retrofit2.Response

class RemoteSettingsRepositoryImpl(
    private val settingsApi: RemoteSettingsApi
) : RemoteSettingsRepository {

    /**
     * Reads the camera_remote_settings flag synchronously, without contacting the settings server.
     */
    override fun isCameraCanBeRemoteControled(): Boolean {
        return RemoteConfig.getFlagValue(
            key = "camera_remote_settings"
        )
    }

    /**
     * What this repository calls remote settings are served by the API's
     * cameraphone/settings/local endpoint.
     */
    override suspend fun getRemoteSettings(): CameraSettingsResponse {
        return settingsApi.getLocalSettings()
    }

    override suspend fun updateRemoteSettings(settings: CameraphoneRemoteSettings): Response<Void> {
        return settingsApi.updateLocalSettings(settings)
    }

    override suspend fun getRemoteSettingsByCameraId(cameraId: String): CameraSettingsResponse {
        return settingsApi.getLocalSettingsByCameraId(cameraId)
    }

    override suspend fun updateRemoteSettingsByCameraId(
        cameraId: String,
        settings: CameraphoneRemoteSettings
    ): Response<Void> {
        return settingsApi.updateLocalSettingsByCameraId(cameraId, settings)
    }

    override suspend fun getWebSocketServerUrl(): WebSocketUrlResponse {
        return settingsApi.getWebSocketServerUrl()
    }
}
