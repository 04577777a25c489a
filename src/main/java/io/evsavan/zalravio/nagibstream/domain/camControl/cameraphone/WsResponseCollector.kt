/*
 * Delivers each websocket response to the controller and logs any exception the handler throws.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.application.WsBaseResponse
import kotlinx.coroutines.flow.FlowCollector

class WsResponseCollector(private val controller: CameraphoneController) :
    FlowCollector<WsBaseResponse> {

    override suspend fun emit(value: WsBaseResponse) {
        try {
            controller.onWebSocketResponseReceived(value)
        } catch (ex: Exception) {
            controller.logException(ex)
        }
    }
}
