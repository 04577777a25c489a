package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

/**
 * Shows the confirmation dialog for deleting an owned camera.
 */
internal class MonitorScreenContent22_3_6_1(private val showDeleteOwnCameraDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        MonitorScreen.setDeleteOwnCameraDialogShown(showDeleteOwnCameraDialog, true)
    }
}
