/*
 * A callback that clears the shared delete-dialog flag; composables that read this state recompose
 * after the change.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.runtime.MutableState

internal class HideDeleteDialogAction(
    private val showDeleteAlertDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDeleteAlertDialog.value = false
    }
}
