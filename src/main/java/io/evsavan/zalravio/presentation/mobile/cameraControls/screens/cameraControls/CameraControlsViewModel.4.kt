package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import cafe.adriel.voyager.core.model.ScreenModel
import de.palm.composestateevents.triggered
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import io.evsavan.zalravio.cameraControls.model.MatrixControlUi
import io.evsavan.zalravio.cameraControls.model.PetControlUi
import io.evsavan.zalravio.cameraControls.model.PolygonsControlUi
import io.evsavan.zalravio.cameraControls.model.RectSettings
import io.evsavan.zalravio.cameraControls.model.RectanglePolygonsControlUi
import io.evsavan.zalravio.cameraControls.model.RectsControlUi
import io.evsavan.zalravio.cameraControls.model.VehicleControlUi
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.cameraControls.model.toSettings
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CameraControlsViewModel : ScreenModel {

    private val state: StateFlow<State>

    internal val _state: MutableStateFlow<State>

    private var humanDetectionCommitter: Job? = null
    private var vehicleDetectionCommitter: Job? = null

    fun updateHumanDetectionEnable(enable: Boolean) {
        updateHumanDetection { it.copy(enable = VerifiedValue.Valid(enable)) }
        if (enable) {
            // Conflicts are resolved only when the detection is turned on. The list is read after
            // the update above has been applied, and a missing list resolves nothing.
            updateConflictedDetections(state.value.controls.eventDetection?.human?.conflictDetections ?: listOf())
        }
    }

    fun updateHumanDetectionConfidence(confidence: Float) {
        // The confidence is truncated toward zero, so 72.9f is stored as 72. If confidence is null
        // it stays null, and the slider value is dropped.
        updateHumanDetection { it.copy(confidence = it.confidence?.copy(value = VerifiedValue.Valid(confidence.toInt()))) }
    }

    fun updateHumanDetectionScene(scene: Scene) {
        updateHumanDetection { it.copy(scene = VerifiedValue.Valid(scene)) }
    }

    fun updateHumanDetectionRects(rects: ImmutableList<RectSettings>) {
        updateHumanDetection {
            // A missing rects control starts from a default one, so the first edit still records a
            // selection.
            val current = it.rects
                ?: RectsControlUi()
            it.copy(rects = current.copy(selected = VerifiedValue.Valid(rects)))
        }
    }

    fun updateHumanDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
        updateHumanDetection {
            val current = it.polygons
                ?: PolygonsControlUi()
            it.copy(polygons = current.copy(selected = VerifiedValue.Valid(polygons)))
        }
    }

    fun updateHumanDetectionRectanglePolygons(rectanglePolygons: ImmutableList<RectSettings>) {
        updateHumanDetection {
            val current = it.rectanglePolygons
                ?: RectanglePolygonsControlUi()
            it.copy(
                rectanglePolygons = current.copy(
                    selected = VerifiedValue.Valid(
                        rectanglePolygons
                    )
                )
            )
        }
    }

    fun updateHumanDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
        updateHumanDetection {
            val current = it.matrix ?: MatrixControlUi()
            it.copy(matrix = current.copy(selected = VerifiedValue.Valid(matrix)))
        }
    }

    private fun commitHumanDetection() {
        // Cancelling the previous commit job means that when Save is tapped again, only the latest
        // snapshot keeps being committed and an earlier in-flight save is dropped.
        humanDetectionCommitter?.cancel()
        humanDetectionCommitter = commitSettings(
            state.value
                .controls
                .eventDetection
                ?.human
                .toSettings(getCurrentSettings().eventDetection?.human)
        )
        // Hiding the settings sheet and firing Close are two separate writes, so a collector can
        // briefly observe the sheet hidden before the Close event is set.
        _state.value = state.value.copy(controls = state.value.controls, showDetectionSettings = false)
        // Close is raised immediately after the commit job is launched, without waiting for it to
        // finish, so the screen can close while the save is still running.
        _state.value = state.value.copy(event = triggered(Event.Close))
    }

    fun onSaveHumanDetectionClicked() {
        commitHumanDetection()
    }

    /**
     * A missing vehicle block is created from defaults before the edit, so the edit is never lost.
     */
    private fun updateVehicleDetection(block: (VehicleControlUi) -> VehicleControlUi) {
        updateEventDetection { current ->
            val vehicle = current.vehicle
                ?: VehicleControlUi()
            val updated = block(vehicle)
            current.copy(vehicle = updated)
        }
    }

    fun updateVehicleDetectionEnable(enable: Boolean) {
        updateVehicleDetection { it.copy(enable = VerifiedValue.Valid(enable)) }
        if (enable) {
            // Conflicts are resolved only when the detection is turned on. The list is read after
            // the update above has been applied, and a missing list resolves nothing.
            updateConflictedDetections(state.value.controls.eventDetection?.vehicle?.conflictDetections ?: listOf())
        }
    }

    fun updateVehicleDetectionConfidence(confidence: Float) {
        // The confidence is truncated toward zero, so 72.9f is stored as 72. If confidence is null
        // it stays null, and the slider value is dropped.
        updateVehicleDetection {
            it.copy(
                confidence = it.confidence?.copy(value = VerifiedValue.Valid(confidence.toInt()))
            )
        }
    }

    fun updateVehicleDetectionScene(scene: Scene) {
        updateVehicleDetection { it.copy(scene = VerifiedValue.Valid(scene)) }
    }

    fun updateVehicleDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
        updateVehicleDetection {
            val current = it.polygons
                ?: PolygonsControlUi()
            it.copy(polygons = current.copy(selected = VerifiedValue.Valid(polygons)))
        }
    }

    fun updateVehicleDetectionRectanglePolygons(rectanglePolygons: ImmutableList<RectSettings>) {
        updateVehicleDetection {
            val current = it.rectanglePolygons
                ?: RectanglePolygonsControlUi()
            it.copy(
                rectanglePolygons = current.copy(
                    selected = VerifiedValue.Valid(
                        rectanglePolygons
                    )
                )
            )
        }
    }

    fun updateVehicleDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
        updateVehicleDetection {
            val current = it.matrix ?: MatrixControlUi()
            it.copy(matrix = current.copy(selected = VerifiedValue.Valid(matrix)))
        }
    }

    fun updateVehicleDetectionRects(rects: ImmutableList<RectSettings>) {
        updateVehicleDetection {
            val current = it.rects
                ?: RectsControlUi()
            it.copy(rects = current.copy(selected = VerifiedValue.Valid(rects)))
        }
    }

    private fun commitVehicleDetection() {
        // Cancelling the previous commit job means that when Save is tapped again, only the latest
        // snapshot keeps being committed and an earlier in-flight save is dropped.
        vehicleDetectionCommitter?.cancel()
        vehicleDetectionCommitter = commitSettings(
            state.value
                .controls
                .eventDetection
                ?.vehicle
                .toSettings(getCurrentSettings().eventDetection?.vehicle)
        )
        // Hiding the settings sheet and firing Close are two separate writes, so a collector can
        // briefly observe the sheet hidden before the Close event is set.
        _state.value = state.value.copy(controls = state.value.controls, showDetectionSettings = false)
        _state.value = state.value.copy(event = triggered(Event.Close))
    }

    fun onSaveVehicleDetectionClicked() {
        commitVehicleDetection()
    }

    /**
     * A missing pet block is created from defaults before the edit, so the edit is never lost.
     */
    private fun updatePetDetection(block: (PetControlUi) -> PetControlUi) {
        updateEventDetection { eventDetection ->
            val snapshot = eventDetection.pet
                ?: PetControlUi()
            val updated = block(snapshot)
            eventDetection.copy(pet = updated)
        }
    }

    fun updatePetDetectionEnable(enable: Boolean) {
        updatePetDetection { it.copy(enable = VerifiedValue.Valid(enable)) }
        if (enable) {
            // Conflicts are resolved only when the detection is turned on. The list is read after
            // the update above has been applied, and a missing list resolves nothing.
            updateConflictedDetections(state.value.controls.eventDetection?.pet?.conflictDetections ?: listOf())
        }
    }

}
