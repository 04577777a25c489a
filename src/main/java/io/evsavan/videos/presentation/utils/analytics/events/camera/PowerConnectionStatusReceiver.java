/*
 * Broadcast receiver that reads the sticky battery status on each broadcast it gets and logs it as
 * a BatteryChargeEvent with a charging flag and a whole-number percentage.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import io.evsavan.videos.presentation.utils.analytics.ZalravioAnalytics;

public class PowerConnectionStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Registering a null receiver only returns the last sticky battery Intent without
        // subscribing to later changes.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging, as well as one that is charging.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Level over scale gives a fraction; for example level 45 and scale 100 give 0.45, which
        // becomes 45 after multiplying and truncating.
        float batteryPct = level / (float) scale;
        int batteryFormatted = (int) (batteryPct * 100);

        ZalravioAnalytics.getInstance().logEvent(new BatteryChargeEvent(isCharging, batteryFormatted));
    }
}
