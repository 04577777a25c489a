/*
 * Implements the settings controller by forwarding every flow read and every setter call to the
 * injected stream interactor, and keeps no state of its own. Each getter returns the interactor's
 * flow on every access, so observers collect the interactor's StateFlows directly. Changes made
 * through the setters reach those observers only if the interactor updates those same flows.
 */
package io.evsavan.zalravio.camerasettings.model

import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor

import kotlinx.coroutines.flow.StateFlow

class LocalCameraSettingsController(
    private val nagibStreamInteractor: INagibStreamInteractor,
) : ICameraSettingsController {

    override val videoQualityFlow: StateFlow<CameraSettingsQualityValue>
        get() = nagibStreamInteractor.videoQualityFlow

    override val wifiOnlyEnabledFlow: StateFlow<CameraSettingsBoolValue>
        get() = nagibStreamInteractor.wifiOnlyEnabledFlow

    /**
     * The microphone setting is backed by the interactor's audio flow, because the names differ
     * between the two interfaces.
     */
    override val microphoneEnabledFlow: StateFlow<CameraSettingsBoolValue>
        get() = nagibStreamInteractor.audioEnabledFlow

    override val torchEnabledFlow: StateFlow<CameraSettingsBoolValue>
        get() = nagibStreamInteractor.torchEnabledFlow

    /**
     * Motion detection is read from the interactor's motionDetectorEnabledFlow.
     */
    override val motionDetectionEnabledFlow: StateFlow<CameraSettingsBoolValue>
        get() = nagibStreamInteractor.motionDetectorEnabledFlow

    override val recordingEnabledFlow: StateFlow<CameraSettingsBoolValue>
        get() = nagibStreamInteractor.recordingEnabledFlow

    override val selectedLensFlow: StateFlow<CameraSettingsLensValue>
        get() = nagibStreamInteractor.selectedLensFlow

    override val motionAreaFlow: StateFlow<CameraSettingsMotionAreaValue>
        get() = nagibStreamInteractor.motionAreaFlow

    override val motionSensitivityFlow: StateFlow<CameraSettingsMotionSensitivityValue>
        get() = nagibStreamInteractor.motionSensitivityFlow

    override val archiveRecordingFlow: StateFlow<CameraSettingsArchiveRecordingValue>
        get() = nagibStreamInteractor.archiveRecordingFlow

    override fun setVideoQuality(quality: CameraSettingsQuality) =
        nagibStreamInteractor.setVideoQuality(quality)

    override fun setWifiOnlyEnabled(enabled: Boolean) = nagibStreamInteractor.setWifiOnlyEnabled(enabled)

    /**
     * This forwards to setAudioEnabled, which pairs with the audio flow that microphoneEnabledFlow
     * exposes.
     */
    override fun setMicrophoneEnabled(enabled: Boolean) = nagibStreamInteractor.setAudioEnabled(enabled)

    override fun setTorchEnabled(enabled: Boolean) = nagibStreamInteractor.setTorchEnabled(enabled)

    override fun setMotionDetectionEnabled(enabled: Boolean) =
        nagibStreamInteractor.setMotionDetectionEnabled(enabled)

    override fun setRecordingEnabled(enabled: Boolean) = nagibStreamInteractor.setRecordingEnabled(enabled)

    override fun setSelectedLens(lens: CameraSettingsLens) = nagibStreamInteractor.setSelectedLens(lens)

    /**
     * The full settings object and its version are passed on unchanged through setRemoteSettings,
     * and the interactor decides how the version is used.
     */
    override fun applySettings(settings: CameraSettings, version: Int) {
        nagibStreamInteractor.setRemoteSettings(settings, version)
    }

    /**
     * The list of area points goes to the interactor exactly as it is given, with no copy or check
     * made here.
     */
    override fun setMotionArea(motionArea: List<Pair<Float, Float>>) {
        nagibStreamInteractor.setMotionArea(motionArea)
    }

    override fun setMotionSensitivity(sensitivity: CameraSettingsMotionSensitivity) {
        nagibStreamInteractor.setMotionSensitivity(sensitivity)
    }

    override fun setArchiveRecording(value: ArchiveRecording) {
        nagibStreamInteractor.setArchiveRecording(value)
    }
}
