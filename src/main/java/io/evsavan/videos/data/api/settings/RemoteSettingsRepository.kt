/*
 * Contract for reading and updating camera phone settings, either on the default path or for a
 * given camera id, plus the WebSocket server URL lookup.
 */
package io.evsavan.videos.data.api.settings

import io.evsavan.videos.data.api.settings.model.CameraSettingsResponse
import io.evsavan.videos.data.api.settings.model.CameraphoneRemoteSettings
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.WebSocketUrlResponse
import retrofit2.Response

interface RemoteSettingsRepository {

    /**
     * Unlike the network calls below, this check does not suspend, so it can be called outside a
     * coroutine.
     */
    fun isCameraCanBeRemoteControled() : Boolean
    suspend fun getRemoteSettings(): CameraSettingsResponse
    suspend fun getRemoteSettingsByCameraId(cameraId: String): CameraSettingsResponse
    suspend fun updateRemoteSettings(settings: CameraphoneRemoteSettings): Response<Void>
    suspend fun updateRemoteSettingsByCameraId(cameraId: String, settings: CameraphoneRemoteSettings): Response<Void>
    suspend fun getWebSocketServerUrl(): WebSocketUrlResponse
}
