/*
 * Carries one WebSocket event: its type, customer and device ids, a version number and a
 * CameraphoneRemoteSettings payload.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.response

import io.evsavan.videos.data.api.settings.model.CameraphoneRemoteSettings

data class WebSocketEvent(
    val Type: String,
    val CustomerId: String,
    val DeviceId: String,
    val Version: Int,
    val Settings: CameraphoneRemoteSettings
)
