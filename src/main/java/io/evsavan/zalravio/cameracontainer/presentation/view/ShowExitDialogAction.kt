/*
 * Callback holding the exit dialog's shown flag; each call raises it through MonitorScreen and
 * never clears it.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

/**
 * Opens the exit dialog by setting its shown flag to true.
 */
internal class ShowExitDialogAction(private val showExitDialog: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        MonitorScreen.setExitDialogShown(showExitDialog, true)
    }
}
