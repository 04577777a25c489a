/*
 * Battery change event: charging is sent as "yes" or "no", and the status integer is sent as
 * decimal text under the key "batteryStatus".
 */
package io.evsavan.zalravio.analytics.events.camera

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class BatteryStatusChangeEvent(
    isBatteryCharging: Boolean,
    batteryStatus: Int
) : AnalyticsEvent() {

    init {
        addParam("battery_charging", if (isBatteryCharging) "yes" else "no")
        addParam("batteryStatus", batteryStatus.toString())
    }

    override val eventCode: String
        get() = "battery_charge"
}
