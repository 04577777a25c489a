/*
 * Each battery status value the flow emits is written directly into the controller's
 * batteryStatus, so a newer value replaces an older one.
 */
package io.evsavan.zalravio.nagibstream.domain.camControl.cameraphone

import io.evsavan.zalravio.appcomponent.battery.BatteryStatusInfo

import kotlinx.coroutines.flow.FlowCollector

internal class BatteryStatusCollector(
    private val controller: CameraphoneController
) : FlowCollector<BatteryStatusInfo> {
    override suspend fun emit(value: BatteryStatusInfo) {
        controller.batteryStatus = value
    }
}
