package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls

import cafe.adriel.voyager.core.model.ScreenModel
import io.evsavan.zalravio.cameraControls.model.FaceControlUi
import io.evsavan.zalravio.cameraControls.model.MatrixControlUi
import io.evsavan.zalravio.cameraControls.model.PersonalMobilityVehicleControlUi
import io.evsavan.zalravio.cameraControls.model.PolygonsControlUi
import io.evsavan.zalravio.cameraControls.model.RectSettings
import io.evsavan.zalravio.cameraControls.model.RectanglePolygonsControlUi
import io.evsavan.zalravio.cameraControls.model.RectsControlUi
import io.evsavan.zalravio.cameraControls.model.VerifiedValue
import io.evsavan.zalravio.cameraControls.model.toSettings
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class CameraControlsViewModel : ScreenModel {

   /**
    * Kept internal so other code in the module can write state; outside code sees only the
    * read-only view below.
    */
   internal val _state = MutableStateFlow(State())
   val state: StateFlow<State> = _state.asStateFlow()

   private var petDetectionCommitter: Job? = null

   fun updatePetDetectionConfidence(confidence: Float) {
      updatePetDetection { pet ->
         pet.copy(
            confidence = pet.confidence?.copy(VerifiedValue.Valid(confidence.toInt()))
         )
      }
   }

   fun updatePetDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
      updatePetDetection { pet ->
         pet.copy(
            polygons = (pet.polygons ?: PolygonsControlUi()).copy(value = VerifiedValue.Valid(polygons))
         )
      }
   }

   fun updatePetDetectionRectanglePolygons(rectanglePolygons: ImmutableList<RectSettings>) {
      updatePetDetection { pet ->
         pet.copy(
            rectanglePolygons = (pet.rectanglePolygons ?: RectanglePolygonsControlUi()).copy(value = VerifiedValue.Valid(rectanglePolygons))
         )
      }
   }

   fun updatePetDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
      updatePetDetection { pet ->
         pet.copy(
            matrix = (pet.matrix ?: MatrixControlUi()).copy(value = VerifiedValue.Valid(matrix))
         )
      }
   }

   fun updatePetDetectionRects(rects: ImmutableList<RectSettings>) {
      updatePetDetection { pet ->
         pet.copy(
            rects = (pet.rects ?: RectsControlUi()).copy(value = VerifiedValue.Valid(rects))
         )
      }
   }

   private fun commitPetDetection() {
      // Cancelling first means a second save cannot let an older, slower commit land after the
      // newer one.
      petDetectionCommitter?.cancel()
      petDetectionCommitter = commitSettings(
         state.value.controls.eventDetection?.pet.toSettings(getCurrentSettings().eventDetection?.pet)
      )
      // Clears exitWithSave after a save request; the controls are written back unchanged.
      _state.value = state.value.copy(controls = state.value.controls, exitWithSave = false)
   }

   fun onSavePetDetectionClicked() {
      commitPetDetection()
   }

   /**
    * Substitutes an empty control when none exists yet, so every field update below always
    * produces a non-null entry.
    */
   private fun updatePersonalMobilityVehicleDetection(
      block: (PersonalMobilityVehicleControlUi) -> PersonalMobilityVehicleControlUi
   ) {
      updateEventDetection { eventDetection ->
         eventDetection.copy(
            personalMobilityVehicle = block(
               eventDetection.personalMobilityVehicle ?: PersonalMobilityVehicleControlUi()
            )
         )
      }
   }

   fun updatePersonalMobilityVehicleDetectionEnable(enable: Boolean) {
      updatePersonalMobilityVehicleDetection {
         it.copy(enable = VerifiedValue.Valid(enable))
      }
      // Conflicts are resolved only when switching on; after the update above, the new enabled
      // value is already in state, so the conflict list is read from the fresh state, and a
      // missing list resolves nothing.
      if (enable) {
         updateConflictedDetections(
            state.value.controls.eventDetection?.personalMobilityVehicle?.conflictDetections
               ?: emptyList()
         )
      }
   }

   fun updatePersonalMobilityVehicleDetectionConfidence(confidence: Float) {
      updatePersonalMobilityVehicleDetection { pmv ->
         pmv.copy(
            confidence = pmv.confidence?.copy(VerifiedValue.Valid(confidence.toInt()))
         )
      }
   }

   fun updatePersonalMobilityVehicleDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
      updatePersonalMobilityVehicleDetection { pmv ->
         pmv.copy(
            polygons = (pmv.polygons ?: PolygonsControlUi()).copy(value = VerifiedValue.Valid(polygons))
         )
      }
   }

   fun updatePersonalMobilityVehicleDetectionRectanglePolygons(rectanglePolygons: ImmutableList<RectSettings>) {
      updatePersonalMobilityVehicleDetection { pmv ->
         pmv.copy(
            rectanglePolygons = (pmv.rectanglePolygons ?: RectanglePolygonsControlUi()).copy(value = VerifiedValue.Valid(rectanglePolygons))
         )
      }
   }

   fun updatePersonalMobilityVehicleDetectionMatrix(matrix: ImmutableList<ImmutableList<Boolean>>) {
      updatePersonalMobilityVehicleDetection { pmv ->
         pmv.copy(
            matrix = (pmv.matrix ?: MatrixControlUi()).copy(value = VerifiedValue.Valid(matrix))
         )
      }
   }

   fun updatePersonalMobilityVehicleDetectionRects(rects: ImmutableList<RectSettings>) {
      updatePersonalMobilityVehicleDetection { pmv ->
         pmv.copy(
            rects = (pmv.rects ?: RectsControlUi()).copy(value = VerifiedValue.Valid(rects))
         )
      }
   }

   /**
    * Holds the most recent commit for this detection so the next save can cancel it.
    */
   private var personalMobilityVehicleDetectionCommitter: Job? = null

   private fun commitPersonalMobilityVehicleDetection() {
      // Same single-flight rule as for the pet commit: the previous job is cancelled before a new
      // one starts.
      personalMobilityVehicleDetectionCommitter?.cancel()
      personalMobilityVehicleDetectionCommitter = commitSettings(
         state.value.controls.eventDetection?.personalMobilityVehicle.toSettings(
            getCurrentSettings().eventDetection?.personalMobilityVehicle
         )
      )
      _state.value = state.value.copy(controls = state.value.controls, exitWithSave = false)
   }

   fun onSavePersonalMobilityVehicleDetectionClicked() {
      commitPersonalMobilityVehicleDetection()
   }

   /**
    * Falls back to a default FaceControlUi, so editing a field also creates the face entry if it
    * was absent.
    */
   private fun updateFaceDetection(
      block: (FaceControlUi) -> FaceControlUi
   ) {
      updateEventDetection { eventDetection ->
         eventDetection.copy(
            face = block(
               eventDetection.face ?: FaceControlUi()
            )
         )
      }
   }

   fun updateFaceDetectionEnable(enable: Boolean) {
      updateFaceDetection { it.copy(enable = VerifiedValue.Valid(enable)) }
      // As with the other enable toggles, only turning face detection on touches conflicting
      // detections, and a null face entry falls back to an empty list.
      if (enable) {
         updateConflictedDetections(
            state.value.controls.eventDetection?.face?.conflictDetections
               ?: emptyList()
         )
      }
   }

   fun updateFaceDetectionConfidence(confidence: Float) {
      updateFaceDetection {
         it.copy(
            confidence = it.confidence?.copy(VerifiedValue.Valid(confidence.toInt()))
         )
      }
   }

   fun updateFaceDetectionPolygons(polygons: ImmutableList<List<List<Int>>>) {
      updateFaceDetection {
         it.copy(
            polygons = (it.polygons ?: PolygonsControlUi())
               .copy(value = VerifiedValue.Valid(polygons))
         )
      }
   }
}
