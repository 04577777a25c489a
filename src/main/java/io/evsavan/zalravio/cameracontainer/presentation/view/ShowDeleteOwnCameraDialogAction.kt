/*
 * Callback holding the dialog's shown flag; each call sets it to true through MonitorScreen and
 * never sets it back to false.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

/**
 * Shows the confirmation dialog for deleting an owned camera.
 */
internal class ShowDeleteOwnCameraDialogAction(private val showDeleteOwnCameraDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        MonitorScreen.setDeleteOwnCameraDialogShown(showDeleteOwnCameraDialog, true)
    }
}
