/*
 * Gives a no-argument click handler. Through click, it calls
 * LocationDetailsScreen.writeShowNameEditionDialog to set the given dialog flag to true.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.MutableState

private class ShowNameEditionDialogClick(
    private val showNameEditionDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        click()
    }

    private fun click() {
        LocationDetailsScreen.writeShowNameEditionDialog(showNameEditionDialog, true)
    }
}
