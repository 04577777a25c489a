/*
 * Event named camera_record_ended that copies the recording settings, battery state and device id
 * out of a CameraphoneEventData snapshot into string parameters.
 */
package io.evsavan.videos.presentation.utils.analytics.events.camera;

import io.evsavan.videos.presentation.features.cameraphone.components.analytics.CameraphoneEventData;
import io.evsavan.videos.presentation.utils.analytics.AnalyticsEvent;

public class CameraRecordEndedEvent extends AnalyticsEvent {
    public CameraRecordEndedEvent(CameraphoneEventData cameraphoneEventData) {
        setEventName("camera_record_ended");
        addParameter("orientation", cameraphoneEventData.getOrientation());
        addParameter("sound_recording", cameraphoneEventData.getSoundRecording());
        // A true quality flag is reported as HD, and false as SD.
        addParameter("quality", cameraphoneEventData.getQuality() ? "HD" : "SD");
        addParameter("actual_resolution", cameraphoneEventData.getActualResolution());
        addParameter("battery_charging", cameraphoneEventData.getBatteryCharging());
        // The battery level is turned into its decimal text, e.g. 87 becomes "87".
        addParameter("battery_level", String.valueOf(cameraphoneEventData.getBatteryLevel()));
        addParameter("device_id", cameraphoneEventData.getDeviceId());
    }
}
