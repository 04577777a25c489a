/*
 * Declares a camera settings controller that has one StateFlow per setting, to read and observe
 * its current value, and setters to change those settings one at a time or as a whole versioned
 * set.
 */
package io.evsavan.zalravio.camerasettings.model

import kotlinx.coroutines.flow.StateFlow

interface ICameraSettingsController {
    /**
     * The flows carry the Value wrapper types, while the setters take plain inputs such as Boolean
     * or CameraSettingsQuality.
     */
    val videoQualityFlow: StateFlow<CameraSettingsQualityValue>
    val wifiOnlyEnabledFlow: StateFlow<CameraSettingsBoolValue>
    val microphoneEnabledFlow: StateFlow<CameraSettingsBoolValue>
    val torchEnabledFlow: StateFlow<CameraSettingsBoolValue>
    val motionDetectionEnabledFlow: StateFlow<CameraSettingsBoolValue>
    val recordingEnabledFlow: StateFlow<CameraSettingsBoolValue>
    val selectedLensFlow: StateFlow<CameraSettingsLensValue>
    val motionAreaFlow: StateFlow<CameraSettingsMotionAreaValue>
    val motionSensitivityFlow: StateFlow<CameraSettingsMotionSensitivityValue>
    val archiveRecordingFlow: StateFlow<CameraSettingsArchiveRecordingValue>

    fun setVideoQuality(quality: CameraSettingsQuality)
    fun setWifiOnlyEnabled(enabled: Boolean)
    fun setMicrophoneEnabled(enabled: Boolean)
    fun setTorchEnabled(enabled: Boolean)
    fun setMotionDetectionEnabled(enabled: Boolean)
    fun setRecordingEnabled(enabled: Boolean)
    fun setSelectedLens(lens: CameraSettingsLens)
    /**
     * Unlike the single-setting setters, this one takes a complete CameraSettings object together
     * with a version number.
     */
    fun applySettings(settings: CameraSettings, version: Int)
    /**
     * The motion area is given as a list of Float pairs instead of a dedicated value type.
     */
    fun setMotionArea(motionArea: List<Pair<Float, Float>>)
    fun setMotionSensitivity(sensitivity: CameraSettingsMotionSensitivity)
    fun setArchiveRecording(value: ArchiveRecording)
}
