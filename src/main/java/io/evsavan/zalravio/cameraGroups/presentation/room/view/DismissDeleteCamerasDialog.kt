/*
 * Hides the delete-cameras alert by setting the shared Compose state flag to false each time it
 * runs.
 */
package io.evsavan.zalravio.cameraGroups.presentation.room.view

import androidx.compose.runtime.MutableState

internal class DismissDeleteCamerasDialog(
    private val showDeleteCamerasAlertDialog: MutableState<Boolean>
) : () -> Unit{

    override fun invoke() {
        showDeleteCamerasAlertDialog.value = false
    }
}
