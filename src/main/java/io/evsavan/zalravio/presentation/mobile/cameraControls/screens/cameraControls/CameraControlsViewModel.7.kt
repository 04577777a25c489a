package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import de.palm.composestateevents.consumed
import de.palm.composestateevents.triggered
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.cameraControls.domain.model.ObjectType
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import io.evsavan.zalravio.cameraControls.domain.usecase.UpdateCameraSettingsUseCase
import io.evsavan.zalravio.cameraControls.model.DoubleLineSettings
import io.evsavan.zalravio.cameraControls.model.LineWithDirectionSettings
import io.evsavan.zalravio.cameraControls.model.ObjectTypeControlUi
import io.evsavan.zalravio.cameraControls.model.PeopleCountingControlUi
import io.evsavan.zalravio.cameraControls.model.UpdatableSettings
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.cameraControls.model.toDoubleLines
import io.evsavan.zalravio.cameraControls.model.toSettings
import io.evsavan.zalravio.cameraControls.model.toSingleLines
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CameraControlsViewModel()  : ScreenModel {

    private lateinit var deviceId: String
    private lateinit var _state: MutableStateFlow<State>
    private lateinit var state: StateFlow<State>

    private lateinit var updateCameraSettingsUseCase: UpdateCameraSettingsUseCase

    private var lineCrossingDetectionCommitter: Job? = null

    fun onSaveLineCrossingDetectionClicked() {
        commitLineCrossingDetection()
    }

    fun updateLineCrossingDetectionSensitivity(sensitivity: Float) = updateLineCrossingDetection {
        // The float from the control is truncated by toInt, so 42.9 becomes 42.
        it.copy(sensitivity = it.sensitivity?.copy(value = VerifiedValue.Valid(sensitivity.toInt())))
    }

    fun updateLineCrossingDetectionLines(lines: ImmutableList<LineWithDirectionSettings>) = updateLineCrossingDetection {
        it.copy(lines = it.lines?.copy(lines = VerifiedValue.Valid(lines)))
    }

    fun updateLineCrossingDetectionDoubleLines(doubleLines: ImmutableList<DoubleLineSettings>) = updateLineCrossingDetection {
        it.copy(doubleLines = it.doubleLines?.copy(doubleLines = VerifiedValue.Valid(doubleLines)))
    }

    fun updateLineCrossingDetectionScene(scene: Scene) = updateLineCrossingDetection {
        it.copy(scene = VerifiedValue.Valid(scene))
    }

    fun updateLineCrossingDetectionObjectTypes(updatedObjectTypes: List<ObjectType>) = updateLineCrossingDetection {
        // A missing object-type control is replaced by a default one so the chosen types are never
        // lost on a null.
        val objectType = it.objectTypes ?: ObjectTypeControlUi()
        // Types are sorted before storing, so the same set picked in a different order yields an
        // equal list.
        val sortedObjectTypes = updatedObjectTypes.sorted().toPersistentList()
        it.copy(objectTypes = objectType.copy(types = sortedObjectTypes))
    }

    fun updateLineCrossingDetectionDoubleLinesEnable(enable: Boolean) = updateLineCrossingDetection { lineCrossing ->
        val doubleLines = if (enable) lineCrossing.lines?.toDoubleLines() else null
        val lines = if (enable) lineCrossing.lines else lineCrossing.doubleLines?.toSingleLines()
        lineCrossing.copy(lines = lines, doubleLines = doubleLines)
    }

    fun updateLineCrossingDetectionShowLines(showLines: Boolean) = updateLineCrossingDetection {
        it.copy(showLines = VerifiedValue.Valid(showLines))
    }

    private fun commitLineCrossingDetection() {
        // Cancels a commit still waiting in the delay loop, so only the latest line-crossing
        // settings are sent; a commit already inside the use case call is cancelled only if that
        // call checks for cancellation.
        lineCrossingDetectionCommitter?.cancel()
        val lineCrossing = state.value.controls.eventDetection?.lineCrossing
        val currentLineCrossing = getCurrentSettings().eventDetection?.lineCrossing
        // The edited controls are turned into settings against the current camera settings, so the
        // result depends on both the screen state and what getCurrentSettings returns.
        lineCrossingDetectionCommitter = commitSettings(lineCrossing.toSettings(currentLineCrossing))
        _state.value = state.value.copy(
            controls = state.value.controls,
            isSaving = false
        )
        // Close is raised right after launching the commit, without waiting for it, so the screen
        // may close before the camera has the new settings.
        _state.value = state.value.copy(event = triggered(Event.Close))
    }

    // Waits until at least a second has passed since the last commit before sending the settings.
    private fun commitSettings(settings: UpdatableSettings) = screenModelScope.launch(Dispatchers.IO)  {
        // The loop polls every 500 ms, so with a commit 200 ms ago the send waits until at least
        // 1000 ms have passed, i.e. about 1000–1300 ms after that commit; a settingsCommittedAt of
        // zero lets the first send go at once.
        while (settingsCommittedLessThan(1000L)) {
            delay(500L)
        }
        updateCameraSettingsUseCase.invoke(deviceId, settings)
        settingsCommitted()
    }

    private fun settingsCommittedLessThan(millis: Long): Boolean =
        System.currentTimeMillis() - state.value.settingsCommittedAt < millis

    fun consumeEvent() {
        _state.value = state.value.copy(event = consumed())
    }

    fun needToShowConflictsAlert(conflictDetections: ImmutableList<DetectionType>): Boolean {
        // True when any listed detection is enabled in the screen state; a missing detection or
        // enable value counts as disabled, and an empty list gives false.
        return conflictDetections.any { detection ->
            when (detection) {
                DetectionType.human -> state.value.controls.eventDetection?.human?.enable?.value ?: false
                DetectionType.intrusion -> state.value.controls.eventDetection?.intrusion?.enable?.value ?: false
                DetectionType.lineCrossing -> state.value.controls.eventDetection?.lineCrossing?.enable?.value ?: false
                DetectionType.vehicle -> state.value.controls.eventDetection?.vehicle?.enable?.value ?: false
                DetectionType.pet -> state.value.controls.eventDetection?.pet?.enable?.value ?: false
                DetectionType.personalMobilityVehicle ->
                    state.value.controls.eventDetection?.personalMobilityVehicle?.enable?.value ?: false
                DetectionType.face -> state.value.controls.eventDetection?.face?.enable?.value ?: false
                DetectionType.motion -> state.value.controls.eventDetection?.motion?.enable?.value ?: false
                DetectionType.peopleCounting -> state.value.controls.eventDetection?.peopleCounting?.enable?.value ?: false
            }
        }
    }

    fun updatePeopleCountingDetectionEnable(enable: Boolean) = updatePeopleCountingDetection {
        it.copy(enable = VerifiedValue.Valid(enable))
    }.also {
        // Only turning people counting on touches the detections listed as conflicting with it;
        // turning it off leaves them unchanged.
        if (enable) {
            updateConflictedDetections(state.value.controls.eventDetection?.peopleCounting?.conflictDetections.orEmpty())
        }
    }

    private fun updatePeopleCountingDetection(block: (PeopleCountingControlUi) -> PeopleCountingControlUi) {
        updateEventDetection {
            // A missing people-counting control starts from its defaults so the block always gets
            // a value to update.
            val peopleCounting = it.peopleCounting ?: PeopleCountingControlUi()
            it.copy(peopleCounting = block.invoke(peopleCounting))
        }
    }
}
