/*
 * Runs the delete callback first, then hides the delete confirmation dialog by setting its shared
 * flag to false.
 */
package io.evsavan.zalravio.cameraGroups.presentation.camera.view

import androidx.compose.runtime.MutableState

internal class CameraListDeleteAction(
    private val onDeleteClick: () -> Unit,
    private val showDeleteAlertDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onDeleteClick()
        showDeleteAlertDialog.value = false
    }
}
