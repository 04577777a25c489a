/*
 * Callback holding the remove-camera dialog's shown flag; every call sets it to true through
 * MonitorScreen, so repeated clicks leave it shown.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

/**
 * Shows the confirmation dialog for removing a camera.
 */
internal class ShowRemoveCameraDialogAction(private val showRemoveCameraDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        MonitorScreen.setRemoveCameraDialogShown(showRemoveCameraDialog, true)
    }
}
