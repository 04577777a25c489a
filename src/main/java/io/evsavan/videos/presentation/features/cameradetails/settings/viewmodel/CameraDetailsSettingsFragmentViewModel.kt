/*
 * Sends local camera setting changes to the remote repository. An init-time subscription watches
 * the shared settings state, and for each change it fetches the camera's remote settings, copies
 * the differing fields in as pending values, uploads them and reports analytics. The loading and
 * error flows expose progress to the UI. On failure the local state can be rolled back after a
 * delay, but only if no newer push has started since; a generation counter tracks this. cameraId
 * is read when each push runs, so it should be assigned before changes arrive.
 */
package io.evsavan.videos.presentation.features.cameradetails.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.evsavan.videos.data.api.settings.RemoteSettingsRepository
import io.evsavan.videos.data.api.settings.model.CameraSettingsBoolValue
import io.evsavan.videos.data.api.settings.model.CameraSettingsQuality
import io.evsavan.videos.data.api.settings.model.CameraSettingsQualityValue
import io.evsavan.videos.data.api.settings.model.CameraSettingsValueState
import io.evsavan.videos.data.api.settings.model.CameraphoneRemoteSettings
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettings
import io.evsavan.videos.presentation.features.cameradetails.state.RemoteCameraSettingsState
import io.evsavan.videos.presentation.features.cameraphone.state.settings.models.CameraphoneQuality
import io.evsavan.videos.presentation.utils.analytics.ChangeSettingsEventSender
import io.evsavan.videos.presentation.utils.analytics.events.camerapage.settings.SettingsChangedEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraDetailsSettingsFragmentViewModel(
    private val remoteSettingsRepository: RemoteSettingsRepository,
    private val remoteSettings: RemoteCameraSettingsState,
) : ViewModel() {

    /**
     * Read inside each push job when it runs, not captured when the job is launched.
     */
    var cameraId = ""


    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading
    private val _error = MutableStateFlow(false)
    val error: StateFlow<Boolean> = _error

    /**
     * Incremented for each push and compared after the rollback delay, so an older failed push
     * cannot undo a newer change; volatile because IO jobs read it.
     */
    @Volatile
    private var pushGeneration = 0

    init {
        subscribeToLocalSettings()
    }

    /**
     * drop(1) discards the first emission observe() delivers, so only the emissions after it
     * trigger a push; collection runs on the view model's main scope.
     */
    private fun subscribeToLocalSettings() = viewModelScope.launch {
        remoteSettings
            .observe()
            .drop(1)
            .collect {
                pushSettings(it)
            }
    }

    /**
     * Every value sent upstream starts in the pending state.
     */
    private fun createCameraSettingsBoolValue(value: Boolean): CameraSettingsBoolValue {
        return CameraSettingsBoolValue(CameraSettingsValueState.pending, value)
    }

    /**
     * Keeps the remote supported list, so only the selected quality changes.
     */
    private fun createCameraSettingsQualityValue(
        quality: CameraphoneQuality,
        supported: MutableList<CameraSettingsQuality>
    ): CameraSettingsQualityValue {
        return CameraSettingsQualityValue(
            CameraSettingsValueState.pending,
            CameraSettingsQuality.createFromCameraphoneQuality(quality),
            supported
        )
    }

    /**
     * Each call bumps the generation first, then starts its own IO job, so generations follow call
     * order rather than completion order.
     */
    internal fun pushSettings(newSettings: RemoteCameraSettings) {
        val generation = ++pushGeneration
        viewModelScope.launch(Dispatchers.IO) {
            try {
                _loading.value = true
                try {
                    // The fetched object is mutated in place and sent back, so fields not compared
                    // below keep their remote values.
                    val settings =
                        remoteSettingsRepository.getRemoteSettingsByCameraId(cameraId).settings
                    // When no field differs, nothing is uploaded and no analytics are sent, but
                    // the error flag is still cleared.
                    if (updateValuesInSettings(settings, newSettings)) {
                        remoteSettingsRepository.updateRemoteSettingsByCameraId(
                            cameraId,
                            settings
                        )
                        ChangeSettingsEventSender.sendChanges(
                            settings,
                            SettingsChangedEvent.Referer.MONITOR
                        )
                    }
                    _error.value = false
                } catch (e: Exception) {
                    if (remoteSettings.isRollbackAvailable()) {
                        rollbackSettings(generation)
                    }

                    // Set only after rollbackSettings returns, so when a rollback is available the
                    // error appears after the 2000 ms delay.
                    _error.value = true
                }
            } finally {
                // Cleared on success and on failure alike, after any rollback wait.
                _loading.value = false
            }
        }
    }

    /**
     * Waits, then checks on the main thread, where the subscription calls pushSettings. For
     * example, push 3 fails while push 4 starts during the wait; 3 != 4, so no rollback happens.
     */
    internal suspend fun rollbackSettings(generation: Int) {
        delay(ROLLBACK_DELAY)
        withContext(Dispatchers.Main) {
            if (generation == pushGeneration) {
                remoteSettings.rollback()
            }
        }
    }

    /**
     * Returns true if at least one remote field was replaced.
     */
    private fun updateValuesInSettings(
        remoteSettings: CameraphoneRemoteSettings,
        localSettings: RemoteCameraSettings
    ): Boolean {
        var notifyCameraphone = false
        // mute is the inverse of audioRecording, so equal values mean they disagree. For example,
        // audioRecording true with mute true sets mute to false.
        if (remoteSettings.mute.value == localSettings.audioRecording) {
            remoteSettings.mute = createCameraSettingsBoolValue(!localSettings.audioRecording)
            notifyCameraphone = true
        }

        if (remoteSettings.torch.value != localSettings.torch) {
            remoteSettings.torch = createCameraSettingsBoolValue(localSettings.torch)
            notifyCameraphone = true
        }

        if (remoteSettings.wiFiOnly.value != localSettings.wifiOnly) {
            remoteSettings.wiFiOnly = createCameraSettingsBoolValue(localSettings.wifiOnly)
            notifyCameraphone = true
        }

        // When motion is absent remotely it stays null, and the local value is ignored.
        if (remoteSettings.motion != null && remoteSettings.motion!!.value != localSettings.motion) {
            remoteSettings.motion = createCameraSettingsBoolValue(localSettings.motion)
            notifyCameraphone = true
        }

        // Compares after converting the remote quality to the local enum.
        if (remoteSettings.quality.value.asCameraphoneQuality() != localSettings.quality) {
            remoteSettings.quality = createCameraSettingsQualityValue(
                localSettings.quality, remoteSettings.quality.supported
            )
            notifyCameraphone = true
        }

        return notifyCameraphone
    }

    companion object {
        /**
         * Milliseconds, passed to delay before a rollback.
         */
        const val ROLLBACK_DELAY = 2000L
    }
}
