/*
 * Turns a battery broadcast into a BatteryStatusInfo with a 0 to 100 percentage and a charging
 * flag, then hands it to the constructor callback.
 */
package io.evsavan.zalravio.appcomponent.battery

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager

class BatteryStatusBroadcastReceiver(private val callback: (BatteryStatusInfo) -> Unit) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or a missing extra yields -1.
        val level: Int = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val scale: Int = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // Only the charging status counts: a full battery, a missing extra or a null intent all
        // give false.
        val charging: Boolean = intent?.getIntExtra(
            BatteryManager.EXTRA_STATUS, -1
        ).let { status -> status == BatteryManager.BATTERY_STATUS_CHARGING }
        // The level is scaled to a percentage, for example level 45 with scale 50 gives 90.
        // Integer division truncates, and a negative level or a non-positive scale gives -1.
        val batteryPct  =
            if (level >= 0 && scale > 0) {
                level * 100 / scale
            }
            else {
                -1
            }

        val batteryStatusInfo = BatteryStatusInfo(
            batteryPct,
            isCharging = charging
        )
        callback.invoke(batteryStatusInfo)
    }

}
