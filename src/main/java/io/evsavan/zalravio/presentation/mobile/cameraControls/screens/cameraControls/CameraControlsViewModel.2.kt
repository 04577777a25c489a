package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import de.palm.composestateevents.triggered
import io.evsavan.zalravio.cameraControls.domain.CameraControlsDataSource
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.cameraControls.domain.model.NightMode
import io.evsavan.zalravio.cameraControls.domain.model.Quality
import io.evsavan.zalravio.cameraControls.domain.usecase.GetCameraControlsFlowUseCase
import io.evsavan.zalravio.cameraControls.model.CameraControlsUi
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.cameraControls.model.toSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CameraControlsViewModel(
    args: CameraControlsScreenOptions,
    private val monitorMqttRepository: MonitorMqttRepository,
    private val cameraControlsDataSource: CameraControlsDataSource,
    private val getCameraControlsFlow: GetCameraControlsFlowUseCase
) : ScreenModel {
    private val deviceId = args.deviceId

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    private var localStorageCommitter: Job? = null
    private var microphoneCommitter: Job? = null

    private var retryRequestJob: Job? = null

    private var controlsListenerJob: Job? = null

    init {
        listenClientConnectionStatus()
        listenCameraMqttStatus()
    }

    private fun listenClientConnectionStatus() {
        screenModelScope.launch {
            monitorMqttRepository.getClientConnectionStatus()
                .collect { status ->
                    _state.update { it.copy(clientConnectionStatus = status) }
                }
        }
    }

    private fun listenCameraMqttStatus() {
        screenModelScope.launch {
            cameraControlsDataSource.getCameraMqttStatusFlow(deviceId)
                .collect { isConnected ->
                    _state.update { it.copy(isCameraMqttConnected = isConnected) }
                }
        }
    }

    fun requestAndListenControls() {
        // Both jobs are cancelled first so repeated calls never leave two listeners or two retry
        // loops running.
        controlsListenerJob?.cancel()
        retryRequestJob?.cancel()
        controlsListenerJob = screenModelScope.launch {
            // Controls and baseline are reset to empty so values from an earlier load are not
            // shown while loading.
            _state.value = state.value.copy(
                isLoading = true,
                dataLoadingError = null,
                controls = CameraControlsUi(),
                previousControls = CameraControlsUi()
            )

            monitorMqttRepository.connectClient()

            startRetryRequestLoop()

            // collectLatest cancels a held update when a newer one arrives, so only the latest
            // remote controls are applied after the wait.
            getCameraControlsFlow(deviceId = deviceId).collectLatest { controls ->
                onRemoteControlsUpdated(controls)
            }
        }
    }

    private fun startRetryRequestLoop() {
        retryRequestJob = screenModelScope.launch {
            var retryCount = 0
            // The first retry waits 5 s so a normal reply can arrive before any error is shown or
            // another request is sent.
            delay(5000)
            // The loop ends only when onRemoteControlsUpdated clears isLoading, and it is
            // cancelled when requestAndListenControls runs again.
            while (state.value.isLoading) {
                retryCount++
                if (retryCount == 1) {
                    _state.update {
                        it.copy(
                            retryExceededError = true
                        )
                    }
                }
                monitorMqttRepository.requestCameraControls(deviceId) { _, _ -> }
                delay(5000)
            }
        }
    }

    private fun handleError(error: Throwable) {
        _state.value = state.value.copy(
            dataLoadingError = error
        )
    }

    fun userTouchingScreen(isTouching: Boolean) {
        _state.value = state.value.copy(
            userTouchesScreen = isTouching
        )
    }

    private fun settingsCommitted() {
        // The commit time feeds settingsCommittedLessThan, which holds back remote updates for 5
        // s.
        _state.value = state.value.copy(lastCommit = System.currentTimeMillis())
    }

    private suspend fun onRemoteControlsUpdated(controls: CameraControlsUi) {
        while (true) {
            // A remote update waits while the user touches the screen or within 5 s of a commit,
            // so incoming values do not overwrite an edit in progress.
            if (state.value.userTouchesScreen || settingsCommittedLessThan(5000))
                delay(500)
            else break
        }
        // Remote values become both the shown controls and the baseline, so isSettingsHasChanges
        // compares later edits against them.
        _state.value = state.value.copy(
            isLoading = false,
            controls = controls,
            previousControls = controls
        )
    }

    private fun updateControls(block: (CameraControlsUi) -> CameraControlsUi) {
        val newControls = block(state.value.controls)
        // The change flag compares against the last accepted baseline, so editing back to the
        // original value clears it.
        val isDiff = newControls != state.value.previousControls
        _state.value = state.value.copy(
            controls = newControls,
            isSettingsHasChanges = isDiff
        )
    }

    fun restoreControls() {
        _state.value = _state.value.copy(
            controls = state.value.previousControls,
            isSettingsHasChanges = false,
        )
    }

    fun updateMicrophoneEnable(enable: Boolean) {
        updateControls {
            it.copy(
                microphone = it.microphone?.copy(
                    isEnabled = VerifiedValue.Valid(enable)
                )
            )
        }
        commitMicrophoneSettings()
    }

    fun updateMicrophoneSensitivity(sensitivity: Float) {
        updateControls {
            it.copy(
                microphone = it.microphone?.copy(
                    sensitivity = it.microphone?.sensitivity?.copy(
                        value = VerifiedValue.Valid(sensitivity.toInt())
                    )
                )
            )
        }
        commitMicrophoneSettings()
    }

    private fun commitMicrophoneSettings() {
        // Only the newest microphone commit is kept; rapid slider moves cancel the pending one.
        microphoneCommitter?.cancel()
        // The commit is built from the edited controls and the current settings for the same
        // section.
        microphoneCommitter = commitSettings(
            state.value.controls.microphone.toSettings(getCurrentSettings().microphone)
        )
    }

    private fun commitLocalStorageSettings() {
        localStorageCommitter?.cancel()

        localStorageCommitter = commitSettings(
            state.value.controls.localStorage.toSettings(getCurrentSettings().localStorage)
        )

        // Current controls become the new baseline
        _state.value = _state.value.copy(
            previousControls = state.value.controls,
            isSettingsHasChanges = false
        )

        // The Close event is raised only after the baseline is reset, so the screen closes with no
        // pending changes.
        _state.value = state.value.copy(
            event = triggered(Event.Close)
        )
    }

    fun updateNightMode(mode: NightMode) {
        updateControls {
            it.copy(
                nightMode = it.nightMode?.copy(
                    mode = VerifiedValue.Valid(mode)
                )
            )
        }
        commitNightModeSettings()
    }

    fun updateVideoQuality(quality: Quality) {
        updateControls {
            it.copy(
                video = it.video?.copy(
                    videoQuality = VerifiedValue.Valid(quality)
                )
            )
        }
        commitVideoSettings()
    }
}
