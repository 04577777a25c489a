/*
 * Keeps a single battery broadcast receiver whose callback pushes each parsed BatteryStatusInfo
 * into a state flow that observers read. Receiver registration goes through the injected
 * IReceiverManager and is guarded by a flag. Start and stop each do their work only when the flag
 * is in the opposite state, so repeated calls return false.
 */
package io.evsavan.zalravio.appcomponent.battery

import android.content.Intent
import android.content.IntentFilter
import io.evsavan.zalravio.application.utils.receiver.IReceiverManager
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BatteryBroadcastReceiverManager @Inject constructor(
    private val receiverManager: IReceiverManager
) : IBatteryBroadcastReceiverManager {

    /**
     * Starts at the default status with level -1, so observers see a value before any broadcast
     * arrives.
     */
    private val mutableBatteryStatusFlow: MutableStateFlow<BatteryStatusInfo> =
        MutableStateFlow(BatteryStatusInfo.defaultBatteryStatus)

    /**
     * The same receiver instance is used to register and to unregister, so it must stay one object
     * for the manager's lifetime.
     */
    private val batteryStatusBroadcastReceiver =
        BatteryStatusBroadcastReceiver { batteryStatusInfo ->
            mutableBatteryStatusFlow.value = batteryStatusInfo
        }

    /**
     * Every read wraps the mutable flow in a new read-only view, and all of those views see the
     * same values.
     */
    override val batteryStatusFlow: StateFlow<BatteryStatusInfo>
        get() = mutableBatteryStatusFlow.asStateFlow()

    /**
     * Matches battery-changed events plus power connect and disconnect, and each of these is
     * parsed the same way by the receiver.
     */
    private val batteryIntentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED).apply {
        addAction(Intent.ACTION_POWER_CONNECTED)
        addAction(Intent.ACTION_POWER_DISCONNECTED)
    }

    /**
     * True from a start call until the next stop call; it is set even when registerReceiver
     * returns false.
     */
    private val batteryStatusReceiverRegistered = AtomicBoolean(false)

    override fun startListenBatteryStatus(): Boolean {
        return if (!batteryStatusReceiverRegistered.get()) {
            val isliveDataReceiverRegistered = receiverManager.registerReceiver(
                batteryStatusBroadcastReceiver,
                batteryIntentFilter
            )
            batteryStatusReceiverRegistered.set(true)
            isliveDataReceiverRegistered
        } else {
            false
        }
    }

    override fun stopListenBatteryStatus(): Boolean {
        return if (batteryStatusReceiverRegistered.get()) {
            val isliveDataReceiverRegistered =
                receiverManager.unregisterReceiver(batteryStatusBroadcastReceiver)
            batteryStatusReceiverRegistered.set(false)
            isliveDataReceiverRegistered
        } else {
            false
        }
    }

}
