/*
 * Keeps a mutable snapshot of the current stream settings. Each update method overwrites one
 * field, and compileStreamEvent copies all the fields at that moment, plus the given state, into a
 * StreamEvent. Later updates therefore never change events that were already built.
 */
package io.evsavan.zalravio.analytics

import io.evsavan.zalravio.analytics.events.camera.StreamEvent
import javax.inject.Inject

class AnalyticsStreamSettingsCollector @Inject constructor() :
    IAnalyticsStreamSettingsCollector {
    private var fullscreen = false
    /**
     * Sound recording and Wi-Fi only default to true. The other flags default to false.
     */
    private var soundRecording = true
    private var isQualityHD = false
    private var motionDetectionEnabled = false
    private var flashLightEnabled = false
    private var wifiOnly = true
    private var batteryCharging = false
    /**
     * Stays null in compiled events until updateDeviceId is called.
     */
    private var deviceId: String? = null
    /**
     * The sentinel value stays in place until updateBatteryStatus supplies a status.
     */
    private var batteryStatus =
        BATTERY_STATUS_UNKNOWN

    override fun updateFullscreenEnabled(enabled: Boolean) {
        fullscreen = enabled
    }

    override fun updateSoundsRecording(isRecording: Boolean) {
        soundRecording = isRecording
    }

    override fun updateIsQualityHD(isQualityHD: Boolean) {
        this.isQualityHD = isQualityHD
    }

    override fun updateMotionDetectionEnabled(motionDetectionEnabled: Boolean) {
        this.motionDetectionEnabled = motionDetectionEnabled
    }

    override fun updateFlashLightEnabled(flashLightEnabled: Boolean) {
        this.flashLightEnabled = flashLightEnabled
    }

    override fun updateWifiOnly(wifiOnly: Boolean) {
        this.wifiOnly = wifiOnly
    }

    override fun updateBatteryCharging(batteryCharging: Boolean) {
        this.batteryCharging = batteryCharging
    }

    override fun updateBatteryStatus(chargeStatus: Int) {
        batteryStatus = chargeStatus
    }

    override fun updateDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    /**
     * Argument order must match StreamEvent's constructor, because the values are passed by
     * position.
     */
    override fun compileStreamEvent(streamState: StreamEvent.StreamState): StreamEvent {
        return StreamEvent(
            streamState,
            fullscreen,
            soundRecording,
            isQualityHD,
            motionDetectionEnabled,
            flashLightEnabled,
            wifiOnly,
            batteryCharging,
            batteryStatus,
            deviceId
        )
    }

    companion object {
        /**
         * A value of -1 marks a battery status that has not been reported yet.
         */
        const val BATTERY_STATUS_UNKNOWN: Int = -1
    }
}
