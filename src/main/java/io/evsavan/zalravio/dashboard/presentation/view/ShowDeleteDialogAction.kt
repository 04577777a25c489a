/*
 * A callback that sets the shared delete-dialog flag to true, and composables reading this state
 * then recompose.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState

internal class ShowDeleteDialogAction(
    private val showDeleteAlertDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteAlertDialog.value = true
    }
}
