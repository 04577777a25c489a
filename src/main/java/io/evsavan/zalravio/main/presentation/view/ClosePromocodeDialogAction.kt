/*
 * A no-argument callback that hides the promocode dialog by writing false into its shared
 * visibility state.
 */
package io.evsavan.zalravio.main.presentation.view

import androidx.compose.runtime.MutableState

private class ClosePromocodeDialogAction(private val showPromocodeDialog: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        showPromocodeDialog.setPromocodeDialogVisible(false)
    }
}
