/*
 * Builds the camera controls' confirmation dialogs, each a thin wrapper over FAlertDialog that
 * fills in localized title, message and button texts from string resources. The conflict dialog
 * joins the current detection type and each conflicting type into one sentence through a private
 * DetectionType-to-text mapping, and stays hidden while the conflict list is null. The restore and
 * erase dialogs use fixed strings and draw their confirm button in the theme's error color.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

import io.evsavan.zalravio.cameraControls.domain.model.DetectionType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import kotlinx.collections.immutable.ImmutableList

@Composable
fun ConflictsDialog(
  show: Boolean,
  onDismiss: () -> Unit,
  onConfirm: () -> Unit,
  currentDetectionType: DetectionType,
  conflictDetections: ImmutableList<DetectionType>?,
) {
  val context = LocalContext.current
  // The sentence is rebuilt only when conflictDetections changes, as that list is the sole
  // remember key; currentDetectionType and context are read just on that pass.
  val dialogText: MutableState<String> =
    remember(conflictDetections) {
      var text =
        context.getString(
          R.string.camera_controls_conflict_detection_message_begining,
          currentDetectionType.toString(context),
        )
      // Each name gets a separator before it: ", " for all but the last item, the and-connector
      // for the last. For [motion, pet] this gives beginning, ", ", motion, connector, pet; one
      // item gives beginning, connector, name; an empty list leaves the beginning text alone.
      conflictDetections?.forEachIndexed { index, detection ->
        if (index != conflictDetections.lastIndex) {
          text += ", "
        } else {
          text += context.getString(R.string.camera_controls_conflict_detection_message_and_connector)
        }
        text += detection.toString(context)
      }
      mutableStateOf(text)
    }

  // A null conflict list keeps the dialog hidden even when show is true.
  FAlertDialog(
    show = show && conflictDetections != null,
    title = stringResource(R.string.camera_controls_conflict_detection_alert_title),
    message = dialogText.value,
    confirmButtonTitle = stringResource(R.string.camera_controls_conflict_detection_alert_confirmation_btn),
    onConfirm = onConfirm,
    dismissButtonTitle = stringResource(R.string.camera_controls_conflict_detection_alert_cancel_btn),
    onDismiss = onDismiss,
  )
}

/**
 * Looks up the localized name used in the conflict sentence; the when has no else branch, so it
 * must name every DetectionType value to compile.
 */
private fun DetectionType.toString(context: Context): String =
  when (this) {
    DetectionType.human ->
      context.getString(R.string.camera_controls_conflict_detection_message_human_detection)
    DetectionType.intrusion ->
      context.getString(R.string.camera_controls_conflict_detection_message_intrusion_detection)
    DetectionType.lineCrossing ->
      context.getString(R.string.camera_controls_conflict_detection_message_line_crossing_detection)
    DetectionType.motion ->
      context.getString(R.string.camera_controls_conflict_detection_message_motion_detection)
    DetectionType.vehicle ->
      context.getString(R.string.camera_controls_conflict_detection_message_vehicle_detection)
    DetectionType.pet ->
      context.getString(R.string.camera_controls_conflict_detection_message_pet_detection)
    DetectionType.personalMobilityVehicle ->
      context.getString(R.string.camera_controls_conflict_detection_message_personal_mobility_vehicle_detection)
    DetectionType.face ->
      context.getString(R.string.camera_controls_conflict_detection_message_face_detection)
    DetectionType.peopleCounting ->
      context.getString(R.string.camera_controls_conflict_detection_message_people_counting)
  }

/**
 * Asks whether to discard pending control changes; show alone decides visibility, and both
 * callbacks are handed to FAlertDialog unchanged.
 */
@Composable
fun RestoreControlsDialog(
  show: Boolean,
  onDismiss: () -> Unit,
  onConfirm: () -> Unit,
) {
  FAlertDialog(
    show = show,
    title = stringResource(R.string.camera_controls_cancel_changes_title),
    message = stringResource(R.string.camera_controls_cancel_changes_body),
    confirmButtonTitle = stringResource(R.string.camera_controls_cancel_changes_confirm),
    confirmButtonTextColor = ZalravioTheme.colorScheme.error,
    onConfirm = onConfirm,
    dismissButtonTitle = stringResource(R.string.camera_controls_cancel_changes_dismiss),
    onDismiss = onDismiss,
  )
}

/**
 * Reuses the SD card erase-data strings from settings rather than camera control ones.
 */
@Composable
fun EraseDataDialog(
  show: Boolean,
  onDismiss: () -> Unit,
  onConfirm: () -> Unit,
) {
  FAlertDialog(
    show = show,
    title = stringResource(R.string.settings_sdcard_erase_data_dialog_title),
    message = stringResource(R.string.settings_sdcard_erase_data_dialog_message),
    confirmButtonTitle = stringResource(R.string.settings_sdcard_erase_data_dialog_button),
    confirmButtonTextColor = ZalravioTheme.colorScheme.error,
    onConfirm = onConfirm,
    dismissButtonTitle = stringResource(R.string.settings_sdcard_erase_data_dialog_cancel_button),
    onDismiss = onDismiss,
  )
}
