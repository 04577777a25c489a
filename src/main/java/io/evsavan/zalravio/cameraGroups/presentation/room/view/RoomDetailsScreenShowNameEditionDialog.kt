/*
 * Click callback that calls setShowNameEditionDialog with the captured MutableState and true.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.runtime.MutableState

private class RoomDetailsScreenShowNameEditionDialog(
    private val showNameEditionDialog: MutableState<Boolean>,
) : () -> Unit {
    public override operator fun invoke() {
        setShowNameEditionDialog(showNameEditionDialog, true)
    }
}
