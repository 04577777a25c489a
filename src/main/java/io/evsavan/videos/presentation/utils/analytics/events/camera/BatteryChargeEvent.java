/*
 * Event named battery_charge holding the charging state as yes or no and the battery level as a
 * decimal string.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera;

import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class BatteryChargeEvent extends AnalyticsEvent {
    public BatteryChargeEvent(boolean isCharging, int  charge) {
        setEventName("battery_charge");
        addParameter("battery_charging",isCharging? "yes": "no");
        addParameter("battery_level", String.valueOf(charge));
    }
}
