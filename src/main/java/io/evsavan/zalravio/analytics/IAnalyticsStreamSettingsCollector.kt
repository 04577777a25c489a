/*
 * Contract for a collector that receives each stream setting separately and then builds a
 * StreamEvent snapshot from the latest values.
 */
package io.evsavan.zalravio.analytics

import io.evsavan.zalravio.analytics.events.camera.StreamEvent

interface IAnalyticsStreamSettingsCollector {
    fun updateFullscreenEnabled(enabled: Boolean)
    fun updateSoundsRecording(isRecording: Boolean)
    fun updateIsQualityHD(isQualityHD: Boolean)
    fun updateMotionDetectionEnabled(motionDetectionEnabled: Boolean)
    fun updateFlashLightEnabled(flashLightEnabled: Boolean)
    fun updateWifiOnly(wifiOnly: Boolean)
    fun updateBatteryCharging(batteryCharging: Boolean)
    /**
     * An integer battery status code.
     */
    fun updateBatteryStatus(chargeStatus: Int)
    fun updateDeviceId(deviceId: String)
    /**
     * Builds an event from the values last reported through the update methods.
     */
    fun compileStreamEvent(streamState: StreamEvent.StreamState): StreamEvent
}
