/*
 * Collects the responses from the controller's websocket repository into a WsResponseCollector
 * bound to the same controller.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

class WsResponseObserver(private val controller: CameraphoneController) {
    suspend fun observe() {
        controller.wsRepository.receive().collect(WsResponseCollector(controller))
    }
}
