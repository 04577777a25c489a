/*
 * Event named orientation_changed that reports the new orientation together with sound, quality,
 * resolution, battery state and device id, all taken from one CameraphoneEventData snapshot.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera;

import io.evsavan.videos.presentation.features.cameraphone.components.analytics.CameraphoneEventData;
import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class CameramodeOrientationChangedEvent extends AnalyticsEvent {
    public CameramodeOrientationChangedEvent(CameraphoneEventData cameraphoneEventData) {
        setEventName("orientation_changed");
        addParameter("orientation", cameraphoneEventData.getOrientation());
        addParameter("sound_recording", cameraphoneEventData.getSoundRecording());
        // A true quality flag is reported as HD, and false as SD.
        addParameter("quality", cameraphoneEventData.getQuality() ? "HD" : "SD");
        addParameter("actual_resolution", cameraphoneEventData.getActualResolution());
        addParameter("battery_charging", cameraphoneEventData.getBatteryCharging());
        addParameter("battery_level", String.valueOf(cameraphoneEventData.getBatteryLevel()));
        addParameter("device_id", cameraphoneEventData.getDeviceId());
    }
}
