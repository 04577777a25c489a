/*
 * Contract for starting and stopping battery status listening and for exposing the latest status
 * as a state flow.
 */
package io.evsavan.zalravio.appcomponent.battery

import kotlinx.coroutines.flow.StateFlow

interface IBatteryBroadcastReceiverManager {
    fun startListenBatteryStatus(): Boolean
    fun stopListenBatteryStatus(): Boolean
    val batteryStatusFlow: StateFlow<BatteryStatusInfo>
}
