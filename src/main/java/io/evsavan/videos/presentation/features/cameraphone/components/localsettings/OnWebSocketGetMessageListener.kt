/*
 * Receives each parsed WebSocketEvent and connection errors, where the exception may be null.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.localsettings

import io.evsavan.videos.presentation.features.cameraphone.network.models.response.WebSocketEvent

interface OnWebSocketGetMessageListener {
    fun onErrorEvent(exception: Exception?)
    fun onGetWebSocketEvent(response: WebSocketEvent)
}
