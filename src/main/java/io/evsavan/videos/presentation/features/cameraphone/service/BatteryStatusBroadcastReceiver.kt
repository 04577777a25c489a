/*
 * Reads the level, scale and status extras from the battery intent and hands a BatteryInfo to the
 * callback on each receive; callers register it with the companion's filter.
 */
package io.evsavan.videos.presentation.features.cameraphone.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import io.evsavan.videos.presentation.features.cameraphone.components.optional.battery.BatteryInfo

/**
 * Hands each battery change broadcast on as the level in percent and whether the phone charges.
 */
class BatteryStatusBroadcastReceiver(private val onBatteryInfo: (BatteryInfo) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        // A full battery counts as charging too.
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL
        // Takes level over scale, times 100, truncated: level 2 of scale 3 gives 66.67 and so 66.
        onBatteryInfo(BatteryInfo(level = (level.toFloat() / scale.toFloat() * 100.0f).toInt(), charging = charging))
    }

    companion object {
        /**
         * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering with this filter also
         * delivers the latest battery state at once.
         */
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
    }
}
