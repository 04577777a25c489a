/*
 * Filters a flow of device lists: each collect call collects the source anew through a
 * NonEmptyDevicesCollector, so empty lists never reach the caller's collector.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import io.evsavan.onvifcamera.DiscoveredOnvifDevice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyDevicesFlow(
    private val source: Flow<List<DiscoveredOnvifDevice>>
) : Flow<List<DiscoveredOnvifDevice>> {

    override suspend fun collect(collector: FlowCollector<List<DiscoveredOnvifDevice>>) {
        source.collect(NonEmptyDevicesCollector(collector))
    }
}
