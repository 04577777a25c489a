/*
 * Contract for device operations used by the domain layer: observing and toggling battery
 * listening, reporting battery and low-battery status, and submitting feedback with an optional
 * email.
 */
package io.evsavan.zalravio.appcomponent.domain.interactor

import io.evsavan.zalravio.appcomponent.battery.BatteryStatusInfo
import kotlinx.coroutines.flow.StateFlow
import java.io.IOException

interface IDeviceInfoInteractor {
    fun getBatteryStatusFlow(): StateFlow<BatteryStatusInfo>
    fun startListenBatteryStatus(): Boolean
    fun stopListenBatteryStatus(): Boolean
    @Throws(IOException::class)
    fun sendDeviceBatteryStatus(batteryStatusInfo: BatteryStatusInfo)
    @Throws(IOException::class)
    fun sendLowDeviceBatteryStatus(batteryStatusInfo: BatteryStatusInfo)
    fun sendFeedback(
        id: String,
        customerId: String,
        deviceId: String,
        message: String,
        email: String?
    )
}
