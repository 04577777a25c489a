/*
 * Keeps one camera's settings in sync with a remote REST service and exposes each setting to
 * observers as a read-only StateFlow. Every read, write and merge of the shared state runs as a
 * task on one private HandlerThread, so tasks run one at a time in the order they were posted.
 * Each setter marks its value as pending, merges it into a buffer of unsent changes and then
 * queues a send that pushes the whole buffer. Fetched settings pass through applySettings, which
 * takes only a version newer than the last one applied. clear drops queued tasks and puts every
 * flow back to its pending default.
 */
package io.evsavan.zalravio.camerasettings.model

import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState

import android.os.Handler
import android.os.HandlerThread
import io.evsavan.common.log.logD
import io.evsavan.zalravio.nagibstream.data.CameraphoneRestClient
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Fills in ICameraSettingsController for the single camera named by cameraId, and makes every REST
 * call through cameraphoneRestClient.
 */
class RemoteCameraSettingsController(
    private val cameraId: String,
    private val cameraphoneRestClient: CameraphoneRestClient,
) : ICameraSettingsController {
    companion object {
        private const val TAG = "RemoteCameraSettingsController"
        /**
         * Marks the unsent buffer as holding nothing. sendSettings compares the buffer against
         * this instance to decide whether to make a request at all.
         */
        private val EmptySettings = CameraSettings()
    }

    /**
     * Version of the last remote snapshot that applySettings accepted. It starts at 0, so the
     * first snapshot with version 1 or higher is taken.
     */
    private var settingsVersion = 0
    /**
     * Changes made locally but not yet pushed. Each setter merges its one field into this buffer,
     * a successful send resets it to EmptySettings, and a failed send leaves it in place so that
     * the next send also carries it.
     */
    private var notSynchronizedSettings: CameraSettings = EmptySettings

    /**
     * Every flow starts in the pending state with a placeholder value until a remote snapshot or a
     * local change replaces it. resetSettings repeats these same defaults, so a change made here
     * must be made there as well.
     */
    private val _videoQualityFlow =
        MutableStateFlow(
            CameraSettingsQualityValue(
                CameraSettingsValueState.pending,
                CameraSettingsQuality.sd,
            )
        )
    private val _wifiOnlyEnabledFlow =
        MutableStateFlow(
            CameraSettingsBoolValue(
                CameraSettingsValueState.pending,
                false,
            )
        )
    private val _microphoneEnabledFlow =
        MutableStateFlow(
            CameraSettingsBoolValue(
                CameraSettingsValueState.pending,
                true,
            )
        )
    private val _torchEnabledFlow =
        MutableStateFlow(
            CameraSettingsBoolValue(
                CameraSettingsValueState.pending,
                false,
            )
        )
    private val _motionDetectionEnabledFlow =
        MutableStateFlow(
            CameraSettingsBoolValue(
                CameraSettingsValueState.pending,
                false,
            )
        )
    private val _recordingEnabledFlow =
        MutableStateFlow(
            CameraSettingsBoolValue(
                CameraSettingsValueState.pending,
                false,
            )
        )
    private val _selectedLensFlow =
        MutableStateFlow(
            CameraSettingsLensValue(
                state = CameraSettingsValueState.pending,
                value = CameraSettingsLens.createDefaultBackLens(),
                supported = listOf(CameraSettingsLens.createDefaultBackLens())
            )
        )
    private val _motionAreaFlow =
        MutableStateFlow(
            CameraSettingsMotionAreaValue(
                state = CameraSettingsValueState.pending,
                value = emptyList()
            )
        )
    private val _motionSensitivityFlow =
        MutableStateFlow(
            CameraSettingsMotionSensitivityValue(
                state = CameraSettingsValueState.pending,
                value = CameraSettingsMotionSensitivity.light,
            )
        )

    private val _archiveRecordingFlow =
        MutableStateFlow(
            CameraSettingsArchiveRecordingValue(
                CameraSettingsValueState.pending,
                value = ArchiveRecording.always
            )
        )

    /**
     * The public flows are read-only views of the private mutable flows, so only this class can
     * change a value.
     */
    override val videoQualityFlow: StateFlow<CameraSettingsQualityValue> =
        _videoQualityFlow.asStateFlow()

    override val wifiOnlyEnabledFlow: StateFlow<CameraSettingsBoolValue> =
        _wifiOnlyEnabledFlow.asStateFlow()

    override val microphoneEnabledFlow: StateFlow<CameraSettingsBoolValue> =
        _microphoneEnabledFlow.asStateFlow()

    override val torchEnabledFlow: StateFlow<CameraSettingsBoolValue> =
        _torchEnabledFlow.asStateFlow()

    override val motionDetectionEnabledFlow: StateFlow<CameraSettingsBoolValue> =
        _motionDetectionEnabledFlow.asStateFlow()

    override val recordingEnabledFlow: StateFlow<CameraSettingsBoolValue> =
        _recordingEnabledFlow.asStateFlow()

    override val selectedLensFlow: StateFlow<CameraSettingsLensValue> =
        _selectedLensFlow.asStateFlow()

    override val motionAreaFlow: StateFlow<CameraSettingsMotionAreaValue> =
        _motionAreaFlow.asStateFlow()

    override val motionSensitivityFlow: StateFlow<CameraSettingsMotionSensitivityValue> =
        _motionSensitivityFlow.asStateFlow()

    override val archiveRecordingFlow: StateFlow<CameraSettingsArchiveRecordingValue> =
        _archiveRecordingFlow.asStateFlow()

    /**
     * The thread is started at construction. It runs every posted task, including the blocking
     * network calls, so a slow request holds up all tasks queued after it.
     */
    private val handlerThread = HandlerThread("RemoteCameraSettingsController").apply { start() }
    private val handler = Handler(handlerThread.looper)

    /**
     * Queues a fetch on the handler thread and hands the result to applySettings. An exception is
     * only printed, so on failure the flows keep their current values.
     */
    fun getSettings() {
        handler.post {
            try {
                val settings = getRemoteSettings()
                logD("RemoteCameraSettingsController", "getRemoteSettings from HTTP version=${settings.first}")
                // applySettings posts one more task instead of applying the snapshot right away.
                // The new values therefore land after any tasks that were already in the queue.
                applySettings(settings.second, settings.first)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Pushes all buffered changes in a single request. Because it runs on the same thread as the
     * setters' merge tasks, it sees every change that was queued before it.
     */
    fun sendSettings() {
        handler.post {
            try {
                // An unchanged buffer means no request is made. When a setter's send runs after an
                // earlier send has already flushed that setter's change, it does nothing.
                if (notSynchronizedSettings != EmptySettings) {
                    logD("RemoteCameraSettingsController", "send settings $notSynchronizedSettings")
                    updateSettings(notSynchronizedSettings)
                    // The reset happens only after updateSettings returns. If the request throws,
                    // this line is skipped and the same changes are sent again on the next send.
                    notSynchronizedSettings = EmptySettings
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on the caller's thread, not as a posted task, so it does not wait for a task that is
     * already running on the handler thread.
     */
    fun clear() {
        // Passing null removes every pending task from this handler, including unsent merges and
        // queued snapshots, before the state is reset.
        handler.removeCallbacksAndMessages(null)
        resetSettings()
        notSynchronizedSettings = EmptySettings
    }

    /**
     * Sets settingsVersion back to 0, so the next fetched snapshot is accepted whatever its
     * version.
     */
    private fun resetSettings() {
        settingsVersion = 0
        _videoQualityFlow.value =
            CameraSettingsQualityValue(
                CameraSettingsValueState.pending,
                CameraSettingsQuality.sd,
            )
        _wifiOnlyEnabledFlow.value =
            CameraSettingsBoolValue(
                CameraSettingsValueState.pending,
                false,
            )
        _microphoneEnabledFlow.value =
            CameraSettingsBoolValue(
                CameraSettingsValueState.pending,
                true,
            )
        _torchEnabledFlow.value =
            CameraSettingsBoolValue(
                CameraSettingsValueState.pending,
                false,
            )
        _motionDetectionEnabledFlow.value =
            CameraSettingsBoolValue(
                CameraSettingsValueState.pending,
                false,
            )
        _recordingEnabledFlow.value =
            CameraSettingsBoolValue(
                CameraSettingsValueState.pending,
                false,
            )
        _selectedLensFlow.value =
            CameraSettingsLensValue(
                state = CameraSettingsValueState.pending,
                value = CameraSettingsLens.createDefaultBackLens(),
                supported = listOf(CameraSettingsLens.createDefaultBackLens()),
            )
        _motionAreaFlow.value =
            CameraSettingsMotionAreaValue(
                state = CameraSettingsValueState.pending,
                value = emptyList(),
            )
        _motionSensitivityFlow.value =
            CameraSettingsMotionSensitivityValue(
                state = CameraSettingsValueState.pending,
                value = CameraSettingsMotionSensitivity.light,
            )
        _archiveRecordingFlow.value =
            CameraSettingsArchiveRecordingValue(
                CameraSettingsValueState.pending,
                ArchiveRecording.always,
            )
    }

    /**
     * Every setter follows the same pattern: post a task that shows the new value as pending and
     * merges it into the buffer, then call sendSettings. Both tasks go to one looper, so the merge
     * always runs before the send. For example, if setTorchEnabled(true) is followed quickly by
     * setMicrophoneEnabled(false), the first send may carry both fields and the second may find an
     * empty buffer.
     */
    override fun setVideoQuality(quality: CameraSettingsQuality) {
        handler.post {
            val remoteValue =
                CameraSettingsQualityValue(
                    CameraSettingsValueState.pending,
                    quality
                )
            val remoteUpdate = CameraSettings(quality = remoteValue)
            // The flow shows the requested value right away in the pending state. It changes only
            // when applySettings receives a newer snapshot that contains this field.
            _videoQualityFlow.value = remoteValue
            notSynchronizedSettings = mergeSettings(remoteUpdate, notSynchronizedSettings)
        }
        // Called outside the posted block, so the send is queued right after the merge above,
        // never before it.
        sendSettings()
    }

    override fun setWifiOnlyEnabled(enabled: Boolean) {
        handler.post {
            val remoteValue =
                CameraSettingsBoolValue(
                    CameraSettingsValueState.pending,
                    enabled
                )
            val remoteUpdate = CameraSettings(wiFiOnly = remoteValue)
            _wifiOnlyEnabledFlow.value = remoteValue
            notSynchronizedSettings = mergeSettings(remoteUpdate, notSynchronizedSettings)
        }
        sendSettings()
    }

    override fun setMicrophoneEnabled(enabled: Boolean) {
        handler.post {
            val remoteValue =
                CameraSettingsBoolValue(
                    CameraSettingsValueState.pending,
                    enabled
                )
            val remoteUpdate = CameraSettings(mic = remoteValue)
            _microphoneEnabledFlow.value = remoteValue
            notSynchronizedSettings = mergeSettings(remoteUpdate, notSynchronizedSettings)
        }
        sendSettings()
    }

    override fun setTorchEnabled(enabled: Boolean) {
        handler.post {
            val remoteValue =
                CameraSettingsBoolValue(
                    CameraSettingsValueState.pending,
                    enabled
                )
            val remoteUpdate = CameraSettings(torch = remoteValue)
            _torchEnabledFlow.value = remoteValue
            notSynchronizedSettings = mergeSettings(remoteUpdate, notSynchronizedSettings)
        }
        sendSettings()
    }

    override fun setMotionDetectionEnabled(enabled: Boolean) {
        handler.post {
            val remoteValue =
                CameraSettingsBoolValue(
                    CameraSettingsValueState.pending,
                    enabled
                )
            val remoteUpdate = CameraSettings(motion = remoteValue)
            _motionDetectionEnabledFlow.value = remoteValue
            notSynchronizedSettings = mergeSettings(remoteUpdate, notSynchronizedSettings)
        }
        sendSettings()
    }

    override fun setRecordingEnabled(enabled: Boolean) {
        handler.post {
            val remoteValue =
                CameraSettingsBoolValue(
                    CameraSettingsValueState.pending,
                    enabled
                )
            val remoteUpdate = CameraSettings(recording = remoteValue)
            _recordingEnabledFlow.value = remoteValue
            notSynchronizedSettings = mergeSettings(remoteUpdate, notSynchronizedSettings)
        }
        sendSettings()
    }

    override fun setSelectedLens(lens: CameraSettingsLens) {
        // The check runs on the caller's thread against the current supported list. A lens that is
        // not in that list is ignored silently, with no flow change and no send.
        if (!selectedLensFlow.value.supported.contains(lens)) return
        handler.post {
            val remoteValue =
                CameraSettingsLensValue(
                    state = CameraSettingsValueState.pending,
                    value = lens,
                    supported = selectedLensFlow.value.supported,
                )
            val remoteUpdate = CameraSettings(lens = remoteValue)
            _selectedLensFlow.value = remoteValue
            notSynchronizedSettings = mergeSettings(remoteUpdate, notSynchronizedSettings)
        }
        sendSettings()
    }

    override fun setMotionArea(motionArea: List<Pair<Float, Float>>) {
        handler.post {
            val remoteValue = CameraSettingsMotionAreaValue(
                state = CameraSettingsValueState.pending,
                value = motionArea.map { it.toList() }
            )
            val remoteUpdate = CameraSettings(motionArea = remoteValue)
            _motionAreaFlow.value = remoteValue
            notSynchronizedSettings = mergeSettings(remoteUpdate, notSynchronizedSettings)
        }
        sendSettings()
    }

    override fun setArchiveRecording(value: ArchiveRecording) {
        handler.post {
            val remoteValue = CameraSettingsArchiveRecordingValue(
                CameraSettingsValueState.pending,
                value = value
            )
            val remoteUpdate = CameraSettings(archive = remoteValue)
            _archiveRecordingFlow.value = remoteValue
            notSynchronizedSettings = mergeSettings(remoteUpdate, notSynchronizedSettings)
        }
        sendSettings()
    }

    override fun setMotionSensitivity(sensitivity: CameraSettingsMotionSensitivity) {
        handler.post {
            val remoteValue =
                CameraSettingsMotionSensitivityValue(
                    state = CameraSettingsValueState.pending,
                    value = sensitivity,
                )
            val remoteUpdate = CameraSettings(motionSensitivity = remoteValue)
            _motionSensitivityFlow.value = remoteValue
            notSynchronizedSettings = mergeSettings(remoteUpdate, notSynchronizedSettings)
        }
        sendSettings()
    }

    /**
     * Applies a remote snapshot field by field, but only if its version is strictly greater than
     * settingsVersion. For example, with settingsVersion 5, a snapshot at version 5 or 4 is
     * dropped and one at version 6 is applied and stored. A null field in the snapshot leaves that
     * flow as it was.
     */
    override fun applySettings(settings: CameraSettings, version: Int) {
        handler.post {
            logD(
                "RemoteCameraSettingsController",
                "applySettings from $settingsVersion to $version $settings"
            )
            val oldVersion = settingsVersion
            // Stale or repeated versions are ignored
            if (version <= oldVersion) return@post
            settingsVersion = version
            // Each non-null value replaces the whole flow value, including its state. A field that
            // is still pending locally is overwritten by any newer snapshot that carries that
            // field.
            settings.quality?.let {
                _videoQualityFlow.value = it
            }
            settings.wiFiOnly?.let {
                _wifiOnlyEnabledFlow.value = it
            }
            settings.mic?.let {
                _microphoneEnabledFlow.value = it
            }
            settings.torch?.let {
                _torchEnabledFlow.value = it
            }
            settings.motion?.let {
                _motionDetectionEnabledFlow.value = it
            }
            settings.recording?.let {
                _recordingEnabledFlow.value = it
            }
            settings.lens?.let {
                _selectedLensFlow.value = it
            }
            settings.motionArea?.let {
                _motionAreaFlow.value = it
            }
            settings.motionSensitivity?.let {
                _motionSensitivityFlow.value = it
            }
            settings.archive?.let {
                _archiveRecordingFlow.value = it
            }
        }
    }

    /**
     * Blocks the handler thread until the REST update finishes. Any exception passes up to
     * sendSettings, where it is caught.
     */
    private fun updateSettings(settings: CameraSettings) {
        runBlocking {
            cameraphoneRestClient.updateCameraSettings(cameraId, settings)
        }
    }

    /**
     * Returns dst with every non-null field of src written over it. For example, if dst holds
     * mic=true and src holds torch=true, the result holds both fields. If both hold mic, the value
     * from src wins.
     */
    private fun mergeSettings(
        src: CameraSettings,
        dst: CameraSettings,
    ): CameraSettings {
        // Each let step either copies with one field replaced or passes the object on unchanged,
        // so fields that are null in src never clear values already in dst.
        return dst
            .let {
                if (src.mic != null) it.copy(mic = src.mic) else it
            }
            .let {
                if (src.motion != null) it.copy(motion = src.motion) else it
            }
            .let {
                if (src.torch != null) it.copy(torch = src.torch) else it
            }
            .let {
                if (src.wiFiOnly != null) it.copy(wiFiOnly = src.wiFiOnly) else it
            }
            .let {
                if (src.quality != null) it.copy(quality = src.quality) else it
            }
            .let {
                if (src.recording != null) it.copy(recording = src.recording) else it
            }
            .let {
                if (src.lens != null) it.copy(lens = src.lens) else it
            }
            .let {
                if (src.motionArea != null) it.copy(motionArea = src.motionArea) else it
            }
            .let {
                if (src.motionSensitivity != null) it.copy(motionSensitivity = src.motionSensitivity) else it
            }
            .let {
                if (src.archive != null) it.copy(archive = src.archive) else it
            }
    }

    /**
     * Blocks the calling handler thread for the fetch and returns the pair as (version, settings),
     * the order getSettings reads through first and second.
     */
    private fun getRemoteSettings(): Pair<Int, CameraSettings> = runBlocking {
        val settings = cameraphoneRestClient.getCameraSettings(cameraId)
        settings.version to settings.settings
    }
}
