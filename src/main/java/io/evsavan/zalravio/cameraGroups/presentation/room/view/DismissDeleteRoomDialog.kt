/*
 * Closes the delete-room alert by clearing the shared MutableState flag that controls whether it
 * is shown.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.runtime.MutableState

internal class DismissDeleteRoomDialog(
    private val showDeleteRoomAlertDialog: MutableState<Boolean>
) : () -> Unit{

    override fun invoke() {
        showDeleteRoomAlertDialog.value = false
    }
}
