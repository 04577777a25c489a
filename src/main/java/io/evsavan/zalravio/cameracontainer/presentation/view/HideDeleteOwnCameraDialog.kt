/*
 * Works as a plain () -> Unit that writes false into the shared MutableState, so every composable
 * reading it recomposes.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

/**
 * Dismiss callback that only hides the delete-own-camera dialog.
 */
class HideDeleteOwnCameraDialog(
    private val showDeleteOwnCameraDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteOwnCameraDialog.value = false
    }
}
