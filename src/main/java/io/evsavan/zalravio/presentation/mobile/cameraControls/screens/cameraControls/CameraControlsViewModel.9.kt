package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.hilt.ScreenModelFactory
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.palm.composestateevents.StateEventWithContent
import de.palm.composestateevents.consumed
import io.evsavan.zalravio.cameraControls.domain.model.RecordingMode
import io.evsavan.zalravio.cameraControls.model.CameraControlsUi
import io.evsavan.zalravio.cameraControls.model.LocalStorageControlUi
import io.evsavan.zalravio.cameraControls.model.MqttClientConnectionStatus
import io.evsavan.zalravio.cameraControls.model.toSchedule
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.StateFlow

class CameraControlsViewModel @AssistedInject constructor(
    @Assisted("deviceId") private val deviceId: String,
    @Assisted("cameraId") private val cameraId: String,
) : ScreenModel {

    data class State(
        val isLoading: Boolean = true,
        val error: Throwable? = null,
        val controllerEnabled: Boolean = false,
        val controls: CameraControlsUi,
        val previousControls: CameraControlsUi,
        val settingsCommittedAt: Long = 0L,
        val userTouchesScreen: Boolean = false,
        val showAppVersionOutdatedMessage: Boolean = false,
        val clientConnectionStatus: MqttClientConnectionStatus = MqttClientConnectionStatus.Disconnected,
        val snapshotCamera: CameraUi? = null,
        val cameraName: String = "",
        val hasPremium: Boolean = false,
        val hasUnsavedSettings: Boolean = false,
        val showCameraOfflineAlert: Boolean = false,
        val timelapseEnabled: Boolean = false,
        val event: StateEventWithContent<Event> = consumed(),
    )

    sealed interface Event {
        data class ShowMessage(
            val message: String,
        ) : Event

        data class ShowError(
            val title: String? = null,
            val message: String? = null,
        ) : Event

        object Close : Event
    }

    @AssistedFactory
    interface Factory : ScreenModelFactory {
        fun create(
            @Assisted("deviceId") deviceId: String,
            @Assisted("cameraId") cameraId: String,
        ): CameraControlsViewModel
    }

    val state: StateFlow<State>

    /**
     * Returns a copy and leaves the passed local storage untouched; the caller decides whether to
     * store it.
     */
    private fun deleteSchedule(scheduleId: String, localStorage: LocalStorageControlUi): LocalStorageControlUi {
        val newInternalSchedules = localStorage.internalSchedules.toMutableList()
        // Removes every entry with a matching id, so duplicates all go; an unknown id leaves the
        // list unchanged.
        newInternalSchedules.removeAll { it.id == scheduleId }

        return localStorage.copy(
            internalSchedules = newInternalSchedules.toPersistentList(),
        )
    }

    // Continuous scheduled recording needs at least one schedule.
    fun validateSchedule(): Boolean {
        // Any other recording mode, or a missing local storage control, skips the check and counts
        // as valid.
        val shouldValidate = state.value.controls.localStorage?.recordingMode?.value == RecordingMode.continuousScheduled
        if (!shouldValidate) return true
        // With no local storage or an empty schedule list this returns false, so continuous
        // scheduled mode is reported invalid rather than passing.
        return state.value.controls.localStorage?.internalSchedules?.any() ?: false
    }

    fun onSaveLocalStorageClicked() {
        // The schedule is rebuilt from the edited internal schedules before committing, so the
        // commit sends what the user changed rather than the last loaded schedule.
        updateLocalStorage {
            it.copy(
                schedule = it.internalSchedules.toList().toSchedule(),
            )
        }
        commitLocalStorageSettings()
    }

    private companion object
}
