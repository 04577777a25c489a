/*
 * Keeps one CameraSettings state in step with the stream interactor. On construction it starts one
 * collector per interactor flow, and each collector copies its values into a single field of a
 * private MutableStateFlow that callers read as settingsFlow. The setter methods never write that
 * state themselves: they forward to the interactor, so a change shows up in settingsFlow only
 * after the interactor's matching flow emits it.
 */
package io.evsavan.zalravio.camerasettings.controller

import io.evsavan.zalravio.camerasettings.model.ArchiveRecording
import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsLens
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionSensitivity
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import io.evsavan.zalravio.nagibstream.domain.interactor.INagibStreamInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LocalCameraSettingsController(
    private val nagibStreamInteractor: INagibStreamInteractor,
) : CameraSettingsController {

    /**
     * Starts from a default CameraSettings(), so each field keeps its default until its interactor
     * flow first emits.
     */
    private val _settingsFlow = MutableStateFlow(CameraSettings())
    override val settingsFlow: StateFlow<CameraSettings> = _settingsFlow.asStateFlow()
    /**
     * All collectors run in this scope for as long as it lives. With Dispatchers.Default they can
     * run in parallel, which is why each write goes through update.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    init {
        // Mirror every interactor flow into the matching field of the settings state.
        scope.launch {
            // Each update reads the current value, copies it and writes it back atomically through
            // MutableStateFlow.update, so collectors running at once on Dispatchers.Default do not
            // overwrite each other's field.
            launch { nagibStreamInteractor.videoQualityFlow.collect { q -> _settingsFlow.update { it.copy(quality = q) } } }
            launch { nagibStreamInteractor.wifiOnlyEnabledFlow.collect { v -> _settingsFlow.update { it.copy(wiFiOnly = v) } } }
            launch { nagibStreamInteractor.audioEnabledFlow.collect { v -> _settingsFlow.update { it.copy(mic = v) } } }
            launch { nagibStreamInteractor.torchEnabledFlow.collect { v -> _settingsFlow.update { it.copy(torch = v) } } }
            launch { nagibStreamInteractor.motionDetectorEnabledFlow.collect { v -> _settingsFlow.update { it.copy(motion = v) } } }
            launch { nagibStreamInteractor.motionAreaFlow.collect { v -> _settingsFlow.update { it.copy(motionArea = v) } } }
            launch { nagibStreamInteractor.motionSensitivityFlow.collect { v -> _settingsFlow.update { it.copy(motionSensitivity = v) } } }
            launch { nagibStreamInteractor.recordingEnabledFlow.collect { v -> _settingsFlow.update { it.copy(recording = v) } } }
            launch { nagibStreamInteractor.selectedLensFlow.collect { v -> _settingsFlow.update { it.copy(lens = v) } } }
            launch { nagibStreamInteractor.archiveRecordingFlow.collect { v -> _settingsFlow.update { it.copy(archive = v) } } }
        }
    }

    /**
     * Each setter is an expression body, so it returns whatever the interactor call returns and
     * changes no local state.
     */
    override fun setVideoQuality(quality: CameraSettingsQuality) = nagibStreamInteractor.setVideoQuality(quality)
    override fun setWifiOnly(enabled: Boolean) = nagibStreamInteractor.setWifiOnlyEnabled(enabled)
    override fun setAudio(enabled: Boolean) = nagibStreamInteractor.setAudioEnabled(enabled)
    /**
     * Night vision is driven by the torch, so the value comes back in the torch field of
     * settingsFlow.
     */
    override fun setNightVision(enabled: Boolean) = nagibStreamInteractor.setTorchEnabled(enabled)
    override fun setMotionDetection(enabled: Boolean) = nagibStreamInteractor.setMotionDetectionEnabled(enabled)
    override fun setRecordingEnabled(enabled: Boolean) = nagibStreamInteractor.setRecordingEnabled(enabled)
    override fun setSelectedLens(lens: CameraSettingsLens) = nagibStreamInteractor.setSelectedLens(lens)
    /**
     * Hands the whole settings object and its version to the interactor in one call; any resulting
     * field changes still arrive through the collectors above.
     */
    override fun applySettings(newSettings: CameraSettings, version: Int) = nagibStreamInteractor.setRemoteSettings(newSettings, version)
    /**
     * The list of coordinate pairs is passed on unchanged, with no checking or copying here.
     */
    override fun setMotionArea(motionArea: List<Pair<Float, Float>>) = nagibStreamInteractor.setMotionArea(motionArea)
    override fun setMotionSensitivity(sensitivity: CameraSettingsMotionSensitivity) = nagibStreamInteractor.setMotionSensitivity(sensitivity)
    override fun setArchiveRecordingType(value: ArchiveRecording) = nagibStreamInteractor.setArchiveRecording(value)
}
