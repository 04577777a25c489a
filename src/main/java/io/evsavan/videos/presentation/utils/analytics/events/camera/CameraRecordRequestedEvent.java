/*
 * Event named camera_record_requested that copies the recording settings, motion detection state,
 * battery state and device id out of a CameraphoneEventData snapshot into string parameters.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera;

import io.evsavan.videos.presentation.features.cameraphone.components.analytics.CameraphoneEventData;
import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class CameraRecordRequestedEvent extends AnalyticsEvent {
    public CameraRecordRequestedEvent(CameraphoneEventData cameraphoneEventData) {
        setEventName("camera_record_requested");
        addParameter("orientation", cameraphoneEventData.getOrientation());
        addParameter("sound_recording", cameraphoneEventData.getSoundRecording());
        addParameter("motion_detection_enabled ", cameraphoneEventData.getMotionDetection());
        addParameter("quality", cameraphoneEventData.getQuality() ? "HD" : "SD");
        addParameter("battery_charging", cameraphoneEventData.getBatteryCharging());
        addParameter("battery_level", String.valueOf(cameraphoneEventData.getBatteryLevel()));
        addParameter("device_id", cameraphoneEventData.getDeviceId());
        // Putting device_id again replaces the entry with the same value, so the map still holds
        // that key once.
        addParameter("device_id", cameraphoneEventData.getDeviceId());
    }
}
