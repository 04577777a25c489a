/*
 * A no-argument function object that closes the delete-location alert dialog by setting the shared
 * boolean state to false.
 */
package io.evsavan.zalravio.cameraGroups.presentation.location.view

import androidx.compose.runtime.MutableState

private class DismissDeleteLocationDialog(
    private val showDeleteLocationAlertDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteLocationAlertDialog.value = false
    }
}
