/*
 * Hides the date picker dialog by writing false to the shared Boolean state.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.runtime.MutableState

internal class DatePickerDismissAction(
    private val showDatePickerDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDatePickerDialog.value = false
    }
}
