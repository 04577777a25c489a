package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import io.evsavan.common.log.logD
import io.evsavan.onvifcamera.DiscoveredOnvifDevice
import kotlinx.coroutines.flow.FlowCollector

// Passes the whole list downstream once any device in it advertises a "zalravio-camera" scope.
class ScopeFilterCollector(
    private val downstream: FlowCollector<List<DiscoveredOnvifDevice>>,
) : FlowCollector<List<DiscoveredOnvifDevice>> {
    override suspend fun emit(value: List<DiscoveredOnvifDevice>) {
        // A list with no matching device is dropped entirely, and a matching list is emitted once
        // even if several devices match; an empty list emits nothing.
        value.forEach {
            logD(message = "Scopes: ${it.scopes}")
            val matchingScope = it.scopes.firstOrNull {
                // Matches on the scope's suffix only, so any prefix before "zalravio-camera" is
                // accepted.
                it.endsWith("zalravio-camera")
            }
            if (matchingScope != null) {
                downstream.emit(value)
                return
            }
        }
    }
}
