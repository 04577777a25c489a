/*
 * Forwards each network connectivity update to the controller's local camera.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import kotlinx.coroutines.flow.FlowCollector
import ru.beryukhov.reactivenetwork.Connectivity

class ConnectivityCollector(private val controller: CameraphoneController) :
    FlowCollector<Connectivity> {
    /**
     * Runs once for each emitted Connectivity and passes the value on unchanged.
     */
    override suspend fun emit(value: Connectivity) {
        controller.localCamera.setNetworkConnectivity(value)
    }
}
