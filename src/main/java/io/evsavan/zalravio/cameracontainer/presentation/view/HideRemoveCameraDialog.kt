/*
 * Callback that closes the remove-camera dialog by setting its shared visibility flag to false;
 * calling it again leaves the flag false.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

internal class HideRemoveCameraDialog(
    private val showRemoveCameraDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showRemoveCameraDialog.value = false
    }
}
