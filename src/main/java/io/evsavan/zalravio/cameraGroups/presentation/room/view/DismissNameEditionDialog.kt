/*
 * Closes the name-edition dialog by setting its shared MutableState visibility flag to false each
 * time it runs.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.runtime.MutableState

internal class DismissNameEditionDialog(
    private val showNameEditionDialog: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showNameEditionDialog.value = false
    }
}
