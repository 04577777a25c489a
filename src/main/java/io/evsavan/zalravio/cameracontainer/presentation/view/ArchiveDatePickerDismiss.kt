/*
 * Dismiss action for a date picker that first runs syncPickerTime with the picker state and the
 * current screen State, and then calls onDismiss.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.material3.DatePickerState

private class ArchiveDatePickerDismiss(
    private val onDismiss: () -> Unit,
    private val datePickerState: DatePickerState,
    private val state: MonitorViewModel.State,
) : () -> Unit {
    override fun invoke() {
        syncPickerTime(datePickerState, state)
        onDismiss()
    }
}
