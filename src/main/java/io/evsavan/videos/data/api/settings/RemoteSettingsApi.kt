/*
 * Declares the Retrofit endpoints for camera phone settings and for the WebSocket server URL. Each
 * settings call comes in two variants: one on a fixed path, and one with the camera id substituted
 * into the path through @Path.
 */
package io.evsavan.videos.data.api.settings

import io.evsavan.videos.data.api.settings.model.CameraSettingsResponse
import io.evsavan.videos.data.api.settings.model.CameraphoneRemoteSettings
import io.evsavan.videos.presentation.features.cameraphone.network.models.response.WebSocketUrlResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface RemoteSettingsApi {

    @GET("cameraphone/settings/local")
    suspend fun getLocalSettings(): CameraSettingsResponse

    /**
     * Updates return the raw Response with a Void body, so Retrofit does not throw on a non-2xx
     * status and the caller must check it.
     */
    @PATCH("cameraphone/settings/local")
    suspend fun updateLocalSettings(
        @Body settings: CameraphoneRemoteSettings
    ): Response<Void>

    @GET("cameraphone/settings/{cameraId}/local")
    suspend fun getLocalSettingsByCameraId(
        @Path("cameraId") cameraId: String
    ): CameraSettingsResponse

    @PATCH("cameraphone/settings/{cameraId}/local")
    suspend fun updateLocalSettingsByCameraId(
        @Path("cameraId") cameraId: String,
        @Body settings: CameraphoneRemoteSettings
    ): Response<Void>

    @GET("cameraphone/ws/url")
    suspend fun getWebSocketServerUrl(): WebSocketUrlResponse
}
