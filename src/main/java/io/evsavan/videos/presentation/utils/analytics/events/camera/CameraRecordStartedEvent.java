/*
 * Event named camera_record_started that copies recording settings, battery state and device id
 * from a CameraphoneEventData snapshot. It also stamps a set-once user property with the current
 * time and adds one to a recordings counter.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera;

import io.evsavan.videos.presentation.features.cameraphone.components.analytics.CameraphoneEventData;
import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraRecordStartedEvent extends AnalyticsEvent {
    public CameraRecordStartedEvent(CameraphoneEventData cameraphoneEventData) {
        setEventName("camera_record_started");
        addParameter("orientation", cameraphoneEventData.getOrientation());
        addParameter("sound_recording", cameraphoneEventData.getSoundRecording());
        addParameter("quality", cameraphoneEventData.getQuality() ? "HD" : "SD");
        addParameter("actual_resolution", cameraphoneEventData.getActualResolution());
        addParameter("battery_charging", cameraphoneEventData.getBatteryCharging());
        addParameter("battery_level", String.valueOf(cameraphoneEventData.getBatteryLevel()));
        addParameter("device_id", cameraphoneEventData.getDeviceId());
        // The timestamp uses local time in the default locale with no zone; Amplitude keeps only
        // the first value it receives.
        addSetOnce("first_time_recorded_at",
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                .format(new Date()));
        // Each started recording adds 1 to the recordings_count user property through one identify
        // call.
        increment("recordings_count", 1);
    }
}
