package io.evsavan.zalravio.appcomponent.domain.repository

import io.evsavan.zalravio.appcomponent.battery.BatteryStatusInfo

interface IDeviceInfoRepository {
    fun sendDeviceBatteryStatus(batteryStatusInfo: BatteryStatusInfo)
    fun sendLowDeviceBatteryStatus(batteryStatusInfo: BatteryStatusInfo)
    fun sendFeedback(id: String, customerId: String, deviceId: String, message: String, email: String?)
}
