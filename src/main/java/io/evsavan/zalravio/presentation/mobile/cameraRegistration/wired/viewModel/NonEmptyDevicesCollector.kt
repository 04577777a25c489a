/*
 * Wraps another collector and forwards only non-empty device lists to it, so an empty emission is
 * dropped and never reaches the wrapped collector.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel

import io.evsavan.onvifcamera.DiscoveredOnvifDevice

import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyDevicesCollector(
    private val collector: FlowCollector<List<DiscoveredOnvifDevice>>
) : FlowCollector<List<DiscoveredOnvifDevice>> {
    override suspend fun emit(value: List<DiscoveredOnvifDevice>) {
        if (value.isNotEmpty()) {
            collector.emit(value)
        }
    }
}
