/*
 * A flow that passes on only those device lists in which some device has a scope ending in
 * "zalravio-camera".
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import io.evsavan.onvifcamera.DiscoveredOnvifDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScopeFilterFlow(
    private val source: Flow<List<DiscoveredOnvifDevice>>,
) : Flow<List<DiscoveredOnvifDevice>> {
    override suspend fun collect(collector: FlowCollector<List<DiscoveredOnvifDevice>>) {
        // Each collect call wraps its own collector in a new filter, so collectors share no state.
        source.collect(ScopeFilterCollector(collector))
    }
}
