/*
 * Closes the delete alert dialog without deleting anything, by setting its shared visibility flag
 * to false.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.runtime.MutableState

internal class DismissDeleteDialog(
    private val showDeleteAlertDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDeleteAlertDialog.value = false
    }
}
