/*
 * No-argument callback that closes the delete-rooms alert dialog by setting its shared visibility
 * flag to false.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

class HideDeleteRoomsDialogAction(
    private val showDeleteRoomsAlertDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showDeleteRoomsAlertDialog.value = false
    }
}
