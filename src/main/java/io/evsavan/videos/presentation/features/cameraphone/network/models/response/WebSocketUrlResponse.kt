/*
 * Wraps the single URL string returned for a WebSocket connection.
 */
package io.evsavan.videos.presentation.features.cameraphone.network.models.response

data class WebSocketUrlResponse(
    val url: String,
)
