/*
 * Callback object that writes false into the shared dialog-visibility state through
 * writeShowDeleteCamerasAlertDialog, so anything observing that state hides the dialog.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.runtime.MutableState

/**
 * Dismiss action that hides the delete confirmation dialog.
 */
internal class DismissDeleteCamerasDialogAction(
  private val showDeleteCamerasAlertDialog: MutableState<Boolean>,
) : () -> Unit {
  override fun invoke() {
    showDeleteCamerasAlertDialog.writeShowDeleteCamerasAlertDialog(false)
  }
}
