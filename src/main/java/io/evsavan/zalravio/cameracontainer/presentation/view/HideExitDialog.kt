/*
 * Usable wherever a () -> Unit is expected; each call writes false, so repeated dismissals leave
 * the flag false.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

/**
 * Dismiss callback for the exit dialog; it only hides the dialog.
 */
class HideExitDialog(
    private val showExitDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showExitDialog.value = false
    }
}
