/*
 * Nested data classes describe a cameraphone's streaming state and an optional web-socket
 * connection flag.
 */
package io.evsavan.zalravio.nagibstream.data.dto

data class CameraphoneStateDto(
    val streaming: Streaming,
    val webSocket: WebSocket? = null,
) {
    data class Streaming(
        val state: CameraphoneCameraStateStreamingState,
        val recording: Boolean,
    )

    data class WebSocket(
        val connected: Boolean
    )
}
