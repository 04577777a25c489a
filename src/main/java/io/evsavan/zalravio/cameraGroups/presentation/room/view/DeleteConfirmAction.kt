/*
 * Runs the given delete callback and then hides the delete alert dialog.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.runtime.MutableState

internal class DeleteConfirmAction(
    private val onDeleteClick: () -> Unit,
    private val showDeleteAlertDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The callback runs before the dialog flag is cleared.
        onDeleteClick()
        showDeleteAlertDialog.value = false
    }
}
