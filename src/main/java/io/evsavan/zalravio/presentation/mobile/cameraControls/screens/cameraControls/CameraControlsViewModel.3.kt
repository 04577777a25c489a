package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import cafe.adriel.voyager.core.model.ScreenModel
import de.palm.composestateevents.triggered
import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.cameraControls.domain.model.ObjectType
import io.evsavan.zalravio.cameraControls.model.EventDetectionControlUi
import io.evsavan.zalravio.cameraControls.model.HumanControlUi
import io.evsavan.zalravio.cameraControls.model.MatrixControlUi
import io.evsavan.zalravio.cameraControls.model.MotionControlUi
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

class CameraControlsViewModel : ScreenModel {

    private var imageMirrorCommitter: Job? = null
    private var imageRotationCommitter: Job? = null
    private var motionDetectionCommitter: Job? = null
    private var nightModeCommitter: Job? = null
    private var timezoneCommitter: Job? = null
    private var torchCommitter: Job? = null
    private var videoCommitter: Job? = null

    private val _state: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    private fun commitNightModeSettings() {
        // The previous night mode commit is cancelled, so when changes come quickly only the
        // newest settings are sent.
        nightModeCommitter?.cancel()
        nightModeCommitter = commitSettings(
            state.value.controls.nightMode.toSettings(getCurrentSettings().nightmode)
        )
    }

    private fun commitVideoSettings() {
        videoCommitter?.cancel()
        videoCommitter = commitSettings(
            state.value.controls.video.toSettings(getCurrentSettings().video)
        )
    }

    fun updateImageRotation(enable: Boolean) {
        updateControls {
            it.copy(
                imageRotation = it.imageRotation?.copy(value = VerifiedValue.Valid(enable))
            )
        }
        // The commit reads state.value, so it must run after updateControls so that it sends the
        // new value.
        commitImageRotation()
    }

    private fun commitImageRotation() {
        imageRotationCommitter?.cancel()
        imageRotationCommitter = commitSettings(
            state.value.controls.imageRotation.toSettings(
                getCurrentSettings().imageRotation
            )
        )
    }

    fun updateTorch(enable: Boolean) {
        updateControls {
            it.copy(
                torch = it.torch?.copy(value = VerifiedValue.Valid(enable))
            )
        }
        commitTorch()
    }

    private fun commitTorch() {
        torchCommitter?.cancel()
        torchCommitter = commitSettings(
            state.value.controls.torch.toSettings(getCurrentSettings().torch)
        )
    }

    /**
     * The timezone string is stored as Valid without any check. Any string, including an empty
     * one, is committed.
     */
    fun updateTimezone(timezone: String) {
        updateControls {
            it.copy(
                timezone = it.timezone?.copy(verified = VerifiedValue.Valid(timezone))
            )
        }
        commitTimezone()
    }

    private fun commitTimezone() {
        timezoneCommitter?.cancel()
        timezoneCommitter = commitSettings(
            state.value.controls.timezone.toSettings(
                getCurrentSettings().timezone
            )
        )
    }

    fun updateVerticalImageMirror(enable: Boolean) {
        updateControls {
            it.copy(
                imageMirror = it.imageMirror?.copy(vertical = VerifiedValue.Valid(enable))
            )
        }
        commitImageMirror()
    }

    fun updateHorizontalImageMirror(enable: Boolean) {
        updateControls {
            it.copy(
                imageMirror = it.imageMirror?.copy(horizontal = VerifiedValue.Valid(enable))
            )
        }
        commitImageMirror()
    }

    /**
     * Vertical and horizontal mirroring share one job. Each commit sends both axes from the
     * current state, so cancelling an earlier commit loses no change.
     */
    private fun commitImageMirror() {
        imageMirrorCommitter?.cancel()
        imageMirrorCommitter = commitSettings(
            state.value.controls.imageMirror.toSettings(
                getCurrentSettings().imageMirror
            )
        )
    }


    /**
     * A missing event detection block is replaced by a default one, so nested updates always have
     * something to change.
     */
    private fun updateEventDetection(block: (EventDetectionControlUi) -> EventDetectionControlUi) {
        updateControls {
            it.copy(
                eventDetection = block(
                    it.eventDetection ?: EventDetectionControlUi()
                )
            )
        }
    }

    /**
     * Each listed detection that conflicts is switched off. Detection types not matched here,
     * including motion, are ignored. An empty list changes nothing.
     */
    private fun updateConflictedDetections(detections: List<DetectionType>) {
        detections.forEach {
            when (it) {
                DetectionType.human -> updateHumanDetectionEnable(false)
                DetectionType.vehicle -> updateVehicleDetectionEnable(false)
                DetectionType.pet -> updatePetDetectionEnable(false)
                DetectionType.personalMobilityVehicle -> updatePersonalMobilityVehicleDetectionEnable(
                    false
                )

                DetectionType.face -> updateFaceDetectionEnable(false)
                DetectionType.intrusion -> updateIntrusionDetectionEnable(false)
                DetectionType.lineCrossing -> updateLineCrossingDetectionEnable(false)
                else -> {}
            }
        }
    }

    private fun updateMotionDetection(block: (MotionControlUi) -> MotionControlUi) {
        updateEventDetection {
            it.copy(
                motion = block(
                    it.motion ?: MotionControlUi()
                )
            )
        }
    }

    private fun updateHumanDetection(block: (HumanControlUi) -> HumanControlUi) {
        updateEventDetection {
            it.copy(
                human = block(
                    it.human ?: HumanControlUi()
                )
            )
        }
    }

    fun updateMotionDetectionEnable(enable: Boolean) {
        updateMotionDetection {
            it.copy(enabled = VerifiedValue.Valid(enable))
        }

    }

    fun updateMotionDetectionSensitivity(sensitivity: Float) {
        updateMotionDetection {
            // The slider value is cut down to a whole number, not rounded: 3.9 becomes 3. If
            // sensitivity is null, the update does nothing, because the copy runs only on an
            // existing value.
            it.copy(sensitivity = it.sensitivity?.copy(value = VerifiedValue.Valid(sensitivity.toInt())))
        }
    }

    fun updateMotionDetectionThreshold(threshold: Float) {
        updateMotionDetection {
            // The value is cut down to a whole number the same way as sensitivity. A null
            // threshold is left null.
            it.copy(threshold = it.threshold?.copy(value = VerifiedValue.Valid(threshold.toInt())))
        }
    }

    fun updateMotionDetectionRects(rects: ImmutableList<RectSettings>) {
        updateMotionDetection {
            // Unlike sensitivity and threshold, a missing rects control is created with defaults,
            // so this update always takes effect.
            it.copy(rects = (it.rects ?: RectsControlUi()).copy(value = VerifiedValue.Valid(rects)))
        }
    }

    fun updateMotionDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
        updateMotionDetection {
            it.copy(polygons = (it.polygons ?: PolygonsControlUi()).copy(value = VerifiedValue.Valid(polygons)))
        }
    }

    fun updateMotionDetectionRectanglePolygons(rectanglePolygons: ImmutableList<RectSettings>) {
        updateMotionDetection {
            it.copy(rectanglePolygons = (it.rectanglePolygons ?: RectanglePolygonsControlUi()).copy(value = VerifiedValue.Valid(rectanglePolygons)))
        }
    }

    fun updateMotionDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
        updateMotionDetection {
            it.copy(matrix = (it.matrix ?: MatrixControlUi()).copy(value = VerifiedValue.Valid(matrix)))
        }
    }

    fun updateMotionDetectionObjectTypes(updatedObjectTypes: List<ObjectType>) {
        updateMotionDetection {
            it.copy(
                objectTypes = (it.objectTypes ?: ObjectTypeControlUi())
                    .copy(objectTypes = updatedObjectTypes.sorted().toPersistentList())
            )
        }
    }

    /**
     * Motion changes are only sent from here, on save. The individual motion update methods change
     * local state and never commit.
     */
    private fun commitMotionDetection() {
        // Cancelling the previous job means only the latest motion settings are sent when save is
        // pressed repeatedly.
        motionDetectionCommitter?.cancel()
        motionDetectionCommitter = commitSettings(
            state.value.controls.eventDetection?.motion.toSettings(
                getCurrentSettings().eventDetection?.motion
            )
        )
        // The unsaved flag is cleared and the screen closed right after the commit job is started,
        // without waiting for it to finish.
        _state.value = state.value.copy(controls = state.value.controls, hasUnsavedChanges = false)
        _state.value = state.value.copy(event = triggered(Event.Close))
    }

    fun onSaveMotionDetectionClicked() {
        commitMotionDetection()
    }

}
