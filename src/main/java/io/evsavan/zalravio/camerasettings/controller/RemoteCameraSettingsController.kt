/*
 * Keeps one remote camera's settings in a StateFlow and pushes each user change to the REST
 * client. Every setter first writes the new value into the flow marked pending, so observers see
 * it at once. It then sends a CameraSettings that holds only that field, on a background
 * coroutine. Server snapshots enter through applySettings, which accepts only versions above
 * settingsVersion. fetchSettings is the path that reads the server, and it is also the recovery
 * path after a failed send. clear returns both the version and the flow to their defaults.
 */
package io.evsavan.zalravio.camerasettings.controller

import io.evsavan.zalravio.nagibstream.domain.camControl.remoteCams.RemoteCamera
import io.evsavan.zalravio.nagibstream.domain.models.player.NagibPlayerController

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.camerasettings.model.ArchiveRecording
import io.evsavan.zalravio.camerasettings.model.CameraSettings
import io.evsavan.zalravio.camerasettings.model.CameraSettingsArchiveRecordingValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsBoolValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsLens
import io.evsavan.zalravio.camerasettings.model.CameraSettingsLensValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionAreaValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionSensitivity
import io.evsavan.zalravio.camerasettings.model.CameraSettingsMotionSensitivityValue
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQuality
import io.evsavan.zalravio.camerasettings.model.CameraSettingsQualityValue
import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException

class RemoteCameraSettingsController(
    private val cameraId: String,
    private val cameraphoneRestClient: CameraphoneRestClient
) : CameraSettingsController {
    /**
     * This is the version of the last snapshot accepted, with 0 meaning none. For example, after
     * version 5 is applied, snapshots 5 and 4 are dropped and 6 is taken.
     */
    private var settingsVersion = 0
    private val _settingsFlow = MutableStateFlow(CameraSettings())
    override val settingsFlow: StateFlow<CameraSettings> = _settingsFlow.asStateFlow()

    override fun applySettings(newSettings: CameraSettings, version: Int) {
        // Ignore settings that are not newer than the ones already applied
        if (version <= settingsVersion) return
        settingsVersion = version
        // The snapshot replaces the whole settings value, so pending marks left by the setters are
        // overwritten here.
        _settingsFlow.value = newSettings
    }

    override fun setVideoQuality(quality: CameraSettingsQuality) {
        val value = CameraSettingsQualityValue(
            state = CameraSettingsValueState.pending,
            value = quality
        )
        // The copy keeps every other field and swaps only quality. The request below sends a
        // default CameraSettings with just this field set, so the server gets only the change.
        _settingsFlow.value = _settingsFlow.value.copy(quality = value)
        sendSettings(CameraSettings(quality = value))
    }

    override fun setWifiOnly(enabled: Boolean) {
        val value = CameraSettingsBoolValue(
            state = CameraSettingsValueState.pending,
            value = enabled
        )
        _settingsFlow.value = _settingsFlow.value.copy(wiFiOnly = value)
        sendSettings(CameraSettings(wiFiOnly = value))
    }

    override fun setAudio(enabled: Boolean) {
        val value = CameraSettingsBoolValue(
            state = CameraSettingsValueState.pending,
            value = enabled
        )
        _settingsFlow.value = _settingsFlow.value.copy(mic = value)
        sendSettings(CameraSettings(mic = value))
    }

    override fun setNightVision(enabled: Boolean) {
        val value = CameraSettingsBoolValue(
            state = CameraSettingsValueState.pending,
            value = enabled
        )
        _settingsFlow.value = _settingsFlow.value.copy(torch = value)
        sendSettings(CameraSettings(torch = value))
    }

    override fun setMotionDetection(enabled: Boolean) {
        val value = CameraSettingsBoolValue(
            state = CameraSettingsValueState.pending,
            value = enabled
        )
        _settingsFlow.value = _settingsFlow.value.copy(motion = value)
        sendSettings(CameraSettings(motion = value))
    }

    override fun setMotionArea(motionArea: List<Pair<Float, Float>>) {
        val value = CameraSettingsMotionAreaValue(
            state = CameraSettingsValueState.pending,
            value = motionArea.map { (x, y) -> listOf(x, y) }
        )
        _settingsFlow.value = _settingsFlow.value.copy(motionArea = value)
        sendSettings(CameraSettings(motionArea = value))
    }

    override fun setMotionSensitivity(sensitivity: CameraSettingsMotionSensitivity) {
        val value = CameraSettingsMotionSensitivityValue(
            state = CameraSettingsValueState.pending,
            value = sensitivity
        )
        _settingsFlow.value = _settingsFlow.value.copy(motionSensitivity = value)
        sendSettings(CameraSettings(motionSensitivity = value))
    }

    override fun setSelectedLens(lens: CameraSettingsLens) {
        // The setter does nothing until a snapshot has supplied the supported lenses. It also
        // silently ignores a lens that is not in that list.
        val supported = _settingsFlow.value.lens?.supported ?: return
        if (lens !in supported) return
        val lensValue = CameraSettingsLensValue(
            state = CameraSettingsValueState.pending,
            value = lens,
            supported = supported
        )
        _settingsFlow.value = _settingsFlow.value.copy(lens = lensValue)
        sendSettings(CameraSettings(lens = lensValue))
    }

    override fun setArchiveRecordingType(value: ArchiveRecording) {
        val settingsValue = CameraSettingsArchiveRecordingValue(
            state = CameraSettingsValueState.pending,
            value = value
        )
        _settingsFlow.value = _settingsFlow.value.copy(archive = settingsValue)
        sendSettings(CameraSettings(archive = settingsValue))
    }

    override fun setRecordingEnabled(enabled: Boolean) {
        val value = CameraSettingsBoolValue(
            state = CameraSettingsValueState.pending,
            value = enabled
        )
        _settingsFlow.value = _settingsFlow.value.copy(recording = value)
        sendSettings(CameraSettings(recording = value))
    }

    private fun sendSettings(settings: CameraSettings) {
        // Each call starts its own coroutine on the IO dispatcher, so sends run concurrently and
        // may finish in any order. A successful send does not change the flow, so the value stays
        // pending until a newer snapshot arrives.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                cameraphoneRestClient.updateCameraSettings(cameraId, settings)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // The update was not applied: the server's settings, read again whatever their
                // version, replace the pending value.
                settingsVersion = 0
                // runCatching keeps any error that fetchSettings itself lets through from escaping
                // the launched coroutine.
                runCatching { fetchSettings() }
            }
        }
    }

    /**
     * Reads the server's settings and passes them through the version check in applySettings. Only
     * HttpException is caught and recorded. Any other exception, such as a network I/O error, goes
     * to the caller.
     */
    suspend fun fetchSettings() {
        try {
            val dto = cameraphoneRestClient.getCameraSettings(cameraId)
            applySettings(dto.settings, dto.version)
        } catch (e: HttpException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /** Called once the camera is created and its player started: loads the camera's settings. */
    suspend fun settingsOnCameraCreated(camera: RemoteCamera, playerController: NagibPlayerController?) {
        fetchSettings()
    }

    /**
     * After the reset, any later snapshot with a positive version is accepted. The flow goes back
     * to a default CameraSettings, which has no lens data, so setSelectedLens does nothing until
     * settings are fetched again.
     */
    fun clear() {
        settingsVersion = 0
        _settingsFlow.value = CameraSettings()
    }
}
