/*
 * Tracks battery state in two ways. getBatteryInfo reads the current sticky battery broadcast on
 * demand. bind registers BatteryStatusBroadcastReceiver, so each BatteryInfo it delivers replaces
 * the value of the state flow, which holds the empty snapshot until then. unbind and release
 * unregister only when the registered flag was set by bind, so calling them twice or before bind
 * does nothing.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.optional.battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import io.evsavan.videos.presentation.features.cameraphone.components.BaseComponent
import io.evsavan.videos.presentation.features.cameraphone.service.BatteryStatusBroadcastReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BatteryStatusComponent(private val context: Context) : BaseComponent() {

    private var batteryEventFlow = MutableStateFlow(BatteryInfo.createEmpty())

    private val registered = AtomicBoolean(false)

    private val batteryLevelReceiver = BatteryStatusBroadcastReceiver { info ->
        batteryEventFlow.value = info
    }

    fun eventFlow(): StateFlow<BatteryInfo> = batteryEventFlow

    fun getBatteryInfo(): BatteryInfo {
        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver only returns the current sticky battery intent without registering
        // anything, and !! throws if there is none.
        val batteryStatus = context.registerReceiver(null, ifilter)!!
        val level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        val status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
        // Converts the raw level to a percentage of scale; for example, level 45 with scale 50
        // gives 45 / 50 * 100 = 90.
        val batteryLevel = (level.toFloat()/ scale.toFloat() * 100.0f).toInt()
        return BatteryInfo(
            level = batteryLevel,
            charging = charging
        )
    }

    fun bind() {
        context.registerReceiver(batteryLevelReceiver, BatteryStatusBroadcastReceiver.intentFilter)
        registered.set(true)
    }

    fun unbind() {
        if (registered.get()) {
            context.unregisterReceiver(batteryLevelReceiver)
            registered.set(false)
        }
    }

    override fun release() {
        unbind()
    }
}
