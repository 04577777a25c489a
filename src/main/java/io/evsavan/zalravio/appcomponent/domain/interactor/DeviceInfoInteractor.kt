/*
 * Domain facade over device state that adds no logic of its own. Battery monitoring goes to the
 * broadcast receiver manager, and outbound reports and feedback go to the device info repository.
 */
package io.evsavan.zalravio.appcomponent.domain.interactor

import io.evsavan.zalravio.appcomponent.battery.BatteryStatusInfo
import io.evsavan.zalravio.appcomponent.battery.IBatteryBroadcastReceiverManager
import io.evsavan.zalravio.appcomponent.domain.repository.IDeviceInfoRepository
import kotlinx.coroutines.flow.StateFlow
import java.io.IOException
import javax.inject.Inject

class DeviceInfoInteractor @Inject constructor(
    private val batteryBroadcastReceiverManager: IBatteryBroadcastReceiverManager,
    private val deviceInfoRepository: IDeviceInfoRepository
) : IDeviceInfoInteractor {
    /**
     * Returns the manager's own StateFlow instance, so all collectors share one source and get the
     * latest battery value at once.
     */
    override fun getBatteryStatusFlow(): StateFlow<BatteryStatusInfo> =
        batteryBroadcastReceiverManager.batteryStatusFlow

    override fun startListenBatteryStatus(): Boolean =
        batteryBroadcastReceiverManager.startListenBatteryStatus()

    override fun stopListenBatteryStatus(): Boolean =
        batteryBroadcastReceiverManager.stopListenBatteryStatus()

    /**
     * The annotation exposes the repository's IOException to Java callers as a checked exception,
     * but Kotlin callers are not forced to catch it.
     */
    @Throws(IOException::class)
    override fun sendDeviceBatteryStatus(batteryStatusInfo: BatteryStatusInfo) {
        deviceInfoRepository.sendDeviceBatteryStatus(batteryStatusInfo)
    }

    @Throws(IOException::class)
    override fun sendLowDeviceBatteryStatus(batteryStatusInfo: BatteryStatusInfo) {
        deviceInfoRepository.sendLowDeviceBatteryStatus(batteryStatusInfo)
    }

    override fun sendFeedback(
        id: String,
        customerId: String,
        deviceId: String,
        message: String,
        email: String?
    ) {
        deviceInfoRepository.sendFeedback(id, customerId, deviceId, message, email)
    }
}
