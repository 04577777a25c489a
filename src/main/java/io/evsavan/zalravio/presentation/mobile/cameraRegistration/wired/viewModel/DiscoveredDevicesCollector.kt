/*
 * Adapts the view model into a flow collector: each device list emitted by a discovery flow is
 * handed unchanged to handleDiscoveredZalravioDevices.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import io.evsavan.onvifcamera.DiscoveredOnvifDevice

import kotlinx.coroutines.flow.FlowCollector

internal class DiscoveredDevicesCollector(
    private val model: FCWiredRegistrationViewModel
) : FlowCollector<List<DiscoveredOnvifDevice>> {
    override suspend fun emit(value: List<DiscoveredOnvifDevice>) {
        model.handleDiscoveredZalravioDevices(value)
    }
}
