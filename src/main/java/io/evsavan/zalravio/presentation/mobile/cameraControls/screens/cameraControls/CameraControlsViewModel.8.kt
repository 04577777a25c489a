package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import de.palm.composestateevents.triggered
import io.evsavan.zalravio.application.utils.res.ResourceManager
import io.evsavan.zalravio.cameraControls.domain.MonitorMqttRepository
import io.evsavan.zalravio.cameraControls.domain.model.RecordingMode
import io.evsavan.zalravio.cameraControls.domain.usecase.FormatLocalStorageUseCase
import io.evsavan.zalravio.cameraControls.domain.usecase.UpdateCameraSettingsUseCase
import io.evsavan.zalravio.cameraControls.model.InternalStorageSchedule
import io.evsavan.zalravio.cameraControls.model.LineWithDirectionSettings
import io.evsavan.zalravio.cameraControls.model.LinesControlUi
import io.evsavan.zalravio.cameraControls.model.LocalStorageControlUi
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.cameraControls.model.toSettings
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

internal class CameraControlsViewModel(
    private val updateCameraSettingsUseCase: UpdateCameraSettingsUseCase,
    private val formatLocalStorageUseCase: FormatLocalStorageUseCase,
    private val deviceId: String,
    private val monitorMqttRepository: MonitorMqttRepository,
    private val resourceManager: ResourceManager
) : ScreenModel {

    private var peopleCountingDetectionCommitter: Job? = null

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()
    private var eraseLocalStorageRecordingsJob: Job? = null

    private companion object

    fun updatePeopleCountingDetectionLines(lines: ImmutableList<LineWithDirectionSettings>) {
        updatePeopleCountingDetection {
            copy(
                lines = (this.lines ?: LinesControlUi()).copy(
                    VerifiedValue.Valid(lines)
                )
            )
        }
    }

    private suspend fun commitPeopleCountingDetection(): Result<Unit> {
        // Cancels any pending committer job so an older scheduled commit can't run after this one.
        peopleCountingDetectionCommitter?.cancel()

        // Wait until the previous commit is at least a second old
        while (settingsCommittedLessThan(1000L)) {
            delay(500)
        }
        // runCatching also catches CancellationException, so a cancelled coroutine shows up here
        // as a failure and reaches handleError.
        return runCatching {
            updateCameraSettingsUseCase.invoke(
                deviceId,
                state.value.controls.eventDetection?.peopleCounting.toSettings(
                    getCurrentSettings().eventDetection?.peopleCounting
                )
            )
            // Records the commit time that the wait loop above checks, so this only happens once
            // the update call returned without throwing.
            settingsCommitted()
        }.onSuccess {
            _state.value = state.value.copy(controls = state.value.controls, isSaving = false)
        }.onFailure {
            handleError(it)
        }
    }

    fun onSavePeopleCountingDetectionClicked(onSuccess: () -> Unit = {}) {
        screenModelScope.launch {
            commitPeopleCountingDetection()
                .onSuccess {
                    onSuccess()
                }
                .onFailure {
                    handleError(it)
                }
        }
    }

    private fun updateLocalStorage(block: LocalStorageControlUi.() -> LocalStorageControlUi) {
        // Starts from default values when no local storage control exists yet, so the block always
        // gets a non-null receiver.
        val localStorageControl = (state.value.controls.localStorage ?: LocalStorageControlUi()).block()
        updateControls {
            copy(
                localStorage = localStorageControl,
            )
        }
    }

    fun onSwitchToContinuousModeClicked() {
        updateLocalStorageRecordingMode("continuous")
    }

    fun eraseLocalStorageRecordings() {
        updateLocalStorage {
            copy(isErasing = true)
        }
        eraseLocalStorageRecordingsJob?.cancel()
        // Cancelling the previous erase job is what allows a repeated tap, but the erasing flag
        // set just above stays true until the new job finishes.
        eraseLocalStorageRecordingsJob = screenModelScope.launch(Dispatchers.IO) {
            // Only the first emitted value counts. An empty flow gives null, and null or false is
            // reported as an erase error.
            val result = formatLocalStorageUseCase.invoke(deviceId).firstOrNull()
            if (result == true) {
                // On success the camera info is refreshed, so the updated storage state is
                // expected to come back through MQTT, not from this result.
                monitorMqttRepository.publishCameraInfoRefreshMessage(deviceId)
            } else {
                _state.value = state.value.copy(
                    errorEvent = triggered(
                        Event.ShowError(
                            title = resourceManager.getString(
                                io.evsavan.zalravio.presentation.mobile.R.string.settings_sdcard_erase_error_title
                            ),
                            message = resourceManager.getString(
                                io.evsavan.zalravio.presentation.mobile.R.string.settings_sdcard_erase_error_message
                            )
                        ),
                    )
                )
            }
            // Runs after either branch, so a failed erase also ends in the loading state and
            // clears the erasing flag below.
            _state.value = state.value.copy(isLoading = true)
            updateLocalStorage {
                copy(isErasing = false)
            }
        }
    }

    fun updateLocalStorageRecordingEnable(enable: Boolean) {
        updateLocalStorage {
            copy(
                recordingEnabled = VerifiedValue.Valid(enable)
            )
        }
    }

    fun updateLocalStorageRecordingMode(recordingMode: String) {
        // valueOf throws IllegalArgumentException when no RecordingMode constant has exactly this
        // name, and the check is case-sensitive.
        val mode = RecordingMode.valueOf(recordingMode)
        updateLocalStorage {
            copy(
                recordingMode = VerifiedValue.Valid(mode)
            )
        }
    }

    fun onSaveScheduleClicked(schedule: InternalStorageSchedule) {
        updateLocalStorage {
            val internalSchedules: MutableList<InternalStorageSchedule> =
                internalSchedules.map {
                    if (it.id == schedule.id) schedule else it
                }.toMutableList()
            // The map above only replaces entries whose id matches, so this appends the schedule
            // when no existing id matched. An edited schedule keeps its list position and a new
            // one goes last.
            if (internalSchedules.find { it.id == schedule.id } == null) {
                internalSchedules.add(schedule)
            }
            copy(internalSchedules = internalSchedules.toPersistentList())
        }
    }

    fun onDeleteScheduleClicked(scheduleId: String) {
        updateLocalStorage {
            copy(internalSchedules = internalSchedules.filter { it.id != scheduleId }.toPersistentList())
        }
    }

}
