/*
 * One event class covers every recording state. The chosen StreamState supplies the event code,
 * and the same nine parameters describing the camera settings are attached regardless of state.
 */
package io.evsavan.zalravio.analytics.events.camera

import io.evsavan.zalravio.analytics.events.AnalyticsEvent

class StreamEvent(
    private val streamState: StreamState,
    fullscreen: Boolean,
    soundRecording: Boolean,
    isQualityHD: Boolean,
    motionDetectionEnabled: Boolean,
    flashLightEnabled: Boolean,
    wifiOnly: Boolean,
    batteryCharging: Boolean,
    batteryStatus: Int,
    deviceId: String?
) : AnalyticsEvent() {

    /**
     * Each state's string becomes the event code, not a parameter, so two events that differ only
     * in state are told apart by their code; for example, StreamStopped is reported as
     * "camera_record_ended".
     */
    sealed class StreamState(val streamStartReason: String) {
        object StreamStarted : StreamState("camera_record_started")
        object StreamStopped : StreamState("camera_record_ended")
        object StopStreamButtonPressed : StreamState("camera_stop_record_pressed")
        object StartStreamButtonPress : StreamState("camera_start_record_pressed")
        object StreamStartError : StreamState("camera_record_failed")
        object StreamStartRequest : StreamState("camera_record_requested")
        object StopStreamConfirmed : StreamState("camera_stop_record_confirmed")
        object RemoteCommandStart : StreamState("camera_remote_start_received")
        object RemoteCommandStop : StreamState("camera_remote_stop_received")
    }

    /**
     * Booleans become "yes" or "no", except quality, which becomes "HD" or "SD". A null deviceId
     * is sent as "n/a", so every event has exactly these nine keys.
     */
    init {
        addParam("fullscreen", if (fullscreen) "yes" else "no")
        addParam("sound_recording", if (soundRecording) "yes" else "no")
        addParam("quality", if (isQualityHD) "HD" else "SD")
        addParam("motion_detection_enabled", if (motionDetectionEnabled) "yes" else "no")
        addParam("flashlight_enabled", if (flashLightEnabled) "yes" else "no")
        addParam("wifi_only", if (wifiOnly) "yes" else "no")
        addParam("battery_charging", if (batteryCharging) "yes" else "no")
        addParam("battery_status", batteryStatus.toString())
        addParam("device_id", deviceId ?: "n/a")
    }

    override val eventCode: String
        get() = streamState.streamStartReason
}
