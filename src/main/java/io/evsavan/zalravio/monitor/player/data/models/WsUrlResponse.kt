package io.evsavan.zalravio.monitor.player.data.models

/** Answer of v2/cameraphone/ws/url: the websocket address to connect to. */
data class WsUrlResponse(
    val url: String,
)
