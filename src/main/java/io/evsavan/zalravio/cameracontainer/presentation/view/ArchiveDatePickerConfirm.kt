/*
 * Confirm action for a date picker that reports the picked date in milliseconds and then closes
 * the picker.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.material3.DatePickerState

private class ArchiveDatePickerConfirm(
    private val datePickerState: DatePickerState,
    private val onDismiss: () -> Unit,
    private val onConfirm: (Long) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // If no date is picked, onConfirm is skipped, but the picker still closes.
        datePickerState.selectedDateMillis?.let { onConfirm(it) }
        onDismiss()
    }
}
