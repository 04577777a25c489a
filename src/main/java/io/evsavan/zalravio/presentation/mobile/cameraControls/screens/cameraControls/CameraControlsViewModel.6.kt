package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import cafe.adriel.voyager.core.model.ScreenModel
import de.palm.composestateevents.triggered
import io.evsavan.zalravio.cameraControls.domain.model.IntrusionDirection
import io.evsavan.zalravio.cameraControls.domain.model.ObjectType
import io.evsavan.zalravio.cameraControls.domain.model.Scene
import io.evsavan.zalravio.cameraControls.model.IntrusionControlUi
import io.evsavan.zalravio.cameraControls.model.LineCrossingControlUi
import io.evsavan.zalravio.cameraControls.model.MatrixControlUi
import io.evsavan.zalravio.cameraControls.model.ObjectTypeControlUi
import io.evsavan.zalravio.cameraControls.model.PolygonsControlUi
import io.evsavan.zalravio.cameraControls.model.RectSettings
import io.evsavan.zalravio.cameraControls.model.RectanglePolygonsControlUi
import io.evsavan.zalravio.cameraControls.model.RectsControlUi
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.cameraControls.model.toSettings
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CameraControlsViewModel(
) : ScreenModel {

    /**
     * The mutable flow is internal and the read-only view private. All writes replace the whole
     * State value.
     */
    internal val _state = MutableStateFlow(State())
    private val state: StateFlow<State> = _state.asStateFlow()

        fun updateFaceDetectionRectanglePolygons(
        rectanglePolygons: ImmutableList<RectSettings>
    ) {
        updateFaceDetection {
            // When no rectangle-polygon control exists, a new one is built holding only this
            // value. Otherwise the other fields of the existing control are kept.
            it.copy(
                rectanglePolygons = it.rectanglePolygons?.copy(
                    rectanglePolygons = VerifiedValue.Valid(rectanglePolygons)
                ) ?: RectanglePolygonsControlUi(rectanglePolygons = VerifiedValue.Valid(rectanglePolygons))
            )
        }
    }

        fun updateFaceDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
        updateFaceDetection {
            it.copy(
                matrix = it.matrix?.copy(matrix = VerifiedValue.Valid(matrix))
                    ?: MatrixControlUi(matrix = VerifiedValue.Valid(matrix))
            )
        }
    }

        fun updateFaceDetectionRects(rects: ImmutableList<RectSettings>) {
        updateFaceDetection {
            it.copy(
                rects = it.rects?.copy(rects = VerifiedValue.Valid(rects)) ?: RectsControlUi(VerifiedValue.Valid(rects))
            )
        }
    }

    private var faceDetectionCommitter: Job? = null
    private fun commitFaceDetection() {
        // A new save cancels any commit job still in flight, so only the latest settings snapshot
        // is sent. Pressing save twice quickly leaves one running job.
        faceDetectionCommitter?.cancel()
        // The edited face controls are converted against the current saved face settings. When
        // eventDetection or face is null, toSettings receives null on that side.
        faceDetectionCommitter = commitSettings(
            state.value.controls.eventDetection?.face.toSettings(
                getCurrentSettings().eventDetection?.face
            )
        )
        // isSaving is reset right after the job is launched, not when it completes, so the flag is
        // false as soon as this method returns.
        _state.value = state.value.copy(
            controls = state.value.controls,
            isSaving = false
        )
    }

        fun onSaveFaceDetectionClicked() {
        commitFaceDetection()
    }

        private fun updateIntrusionDetection(block: (IntrusionControlUi) -> IntrusionControlUi) {
        updateEventDetection {
            // A missing intrusion control starts from a default IntrusionControlUi, so every edit
            // works even before any intrusion settings exist.
            it.copy(intrusion = block(it.intrusion ?: IntrusionControlUi()))
        }
    }

        fun updateIntrusionDetectionEnable(enable: Boolean) {
        updateIntrusionDetection { intrusionDetection ->
            intrusionDetection.copy(
                enabled = VerifiedValue.Valid(enable),
            )
        }
        // Only enabling runs the conflict check. The conflict list is read from state after the
        // update above has been applied, so it reflects the newly enabled intrusion control.
        if (enable) {
            updateConflictedDetections(
                state.value.controls.eventDetection?.intrusion?.conflictDetections.orEmpty()
            )
        }
    }

        fun updateIntrusionDetectionSensitivity(sensitivity: Float) {
        // When sensitivity is null the copy yields null, so the edit is dropped until a
        // sensitivity control exists. The float is truncated by toInt, so 4.9 becomes 4.
        updateIntrusionDetection { intrusionDetection ->
            intrusionDetection.copy(
                sensitivity = intrusionDetection.sensitivity?.copy(
                    sensitivity = VerifiedValue.Valid(sensitivity.toInt())
                )
            )
        }
    }

        fun updateIntrusionDetectionScene(scene: Scene) {
        updateIntrusionDetection { intrusionDetection ->
            intrusionDetection.copy(
                scene = VerifiedValue.Valid(scene),
            )
        }
    }

        fun updateIntrusionDetectionDirection(direction: IntrusionDirection) {
        updateIntrusionDetection { intrusionDetection ->
            intrusionDetection.copy(
                direction = VerifiedValue.Valid(direction),
            )
        }
    }

        fun updateIntrusionDetectionRects(rects: ImmutableList<RectSettings>) {
        updateIntrusionDetection {
            it.copy(
                rects = it.rects?.copy(rects = VerifiedValue.Valid(rects)) ?: RectsControlUi(VerifiedValue.Valid(rects))
            )
        }
    }

        fun updateIntrusionDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
        updateIntrusionDetection {
            it.copy(
                polygons = it.polygons?.copy(
                    polygons = VerifiedValue.Valid(polygons)
                ) ?: PolygonsControlUi(polygons = VerifiedValue.Valid(polygons))
            )
        }
    }

        fun updateIntrusionDetectionRectanglePolygons(
        rectanglePolygons: ImmutableList<RectSettings>
    ) {
        updateIntrusionDetection { it ->
            it.copy(
                rectanglePolygons = it.rectanglePolygons?.copy(
                    rectanglePolygons = VerifiedValue.Valid(rectanglePolygons)
                ) ?: RectanglePolygonsControlUi(rectanglePolygons = VerifiedValue.Valid(rectanglePolygons))
            )
        }
    }

        fun updateIntrusionDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
        updateIntrusionDetection { it ->
            it.copy(
                matrix = it.matrix?.copy(matrix = VerifiedValue.Valid(matrix))
                    ?: MatrixControlUi(matrix = VerifiedValue.Valid(matrix))
            )
        }
    }

        fun updateIntrusionDetectionObjectTypes(updatedObjectTypes: List<ObjectType>) {
        updateIntrusionDetection { intrusion ->
            intrusion.copy(objectTypes = updatedObjectTypes.sorted().toPersistentList().let {
                intrusion.objectTypes?.copy(objectTypes = it) ?: ObjectTypeControlUi(objectTypes = it)
            })
        }
    }

        fun updateIntrusionDetectionShowLines(showLines: Boolean) {
        updateIntrusionDetection { intrusion ->
            intrusion.copy(showLines = VerifiedValue.Valid(showLines))
        }
    }

    private var intrusionDetectionCommitter: Job? = null
    private fun commitIntrusionDetection() {
        intrusionDetectionCommitter?.cancel()
        // Same cancel-then-relaunch rule as the face commit: one intrusion commit job at a time.
        intrusionDetectionCommitter = commitSettings(
            state.value.controls.eventDetection?.intrusion.toSettings(
                getCurrentSettings().eventDetection?.intrusion
            )
        )
        _state.value = state.value.copy(
            controls = state.value.controls,
            isSaving = false
        )
        // The close event is raised right after the commit is launched, without waiting for the
        // job, so the screen can close while the save is still running.
        _state.value = state.value.copy(event = triggered(Event.Close))
    }

        fun onSaveIntrusionDetectionClicked() {
        commitIntrusionDetection()
    }

        private fun updateLineCrossingDetection(block: (LineCrossingControlUi) -> LineCrossingControlUi) {
        updateEventDetection {
            // Same rule as intrusion: a null line-crossing control is replaced by a default one
            // before the block runs.
            it.copy(lineCrossing = block(it.lineCrossing ?: LineCrossingControlUi()))
        }
    }

        fun updateLineCrossingDetectionEnable(enable: Boolean) {
        updateLineCrossingDetection { lineCrossingDetection ->
            lineCrossingDetection.copy(
                enabled = VerifiedValue.Valid(enable),
            )
        }
        // Same order as intrusion enable: the flag is written first, then conflicts are read from
        // the updated state and passed on. Disabling leaves other detections untouched.
        if (enable) {
            updateConflictedDetections(
                state.value.controls.eventDetection?.lineCrossing?.conflictDetections.orEmpty()
            )
        }
    }
}
