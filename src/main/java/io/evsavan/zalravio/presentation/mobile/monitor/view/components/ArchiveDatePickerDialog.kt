/*
 * Shows a Material 3 date picker for choosing an archive day, and only days that the calendar list
 * marks as available can be picked. The picker state is remembered across recompositions and while
 * the dialog is hidden. Effects keep its selection in step with selectedDate and its display mode
 * in step with the window type. Dates move between local time and the picker's UTC millis by
 * adding the default zone offset on the way in and subtracting it on the way out.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.res.stringResource
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.date.isSameCalendarDate
import io.evsavan.zalravio.monitor.presentation.model.ArchiveDay
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.FTextButton
import java.util.Date
import java.util.TimeZone
import kotlinx.collections.immutable.ImmutableList

@Composable
fun ArchiveDatePickerDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (Long) -> Unit,
    calendar: ImmutableList<ArchiveDay>,
    selectedDate: Date
) {
    // In phone landscape the picker is held in text input mode and its mode toggle is hidden.
    val isPhoneLandscape = currentWindowType() is WindowType.PhoneLandscape
    val isFullDatePickerAvailable = !isPhoneLandscape
    // The SelectableDates object is captured when the state is first remembered, so it reads
    // calendar through this updated state to see the latest list.
    val currentCalendar by rememberUpdatedState(calendar)
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = selectedDate.time,
        initialDisplayedMonthMillis = selectedDate.time,
        initialDisplayMode = if (isFullDatePickerAvailable) DisplayMode.Picker else DisplayMode.Input,
        selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // A day is selectable only if some entry matches its date and is marked available,
                // so an empty list makes every day unselectable.
                var isSelectable = false
                currentCalendar.forEach {
                    // Picker days arrive as UTC midnight. Subtracting the raw offset turns that
                    // into local midnight of the same date; at UTC+3 that means subtracting
                    // 10,800,000 ms.
                    if (Date(utcTimeMillis - TimeZone.getDefault().rawOffset).isSameCalendarDate(
                            it.date
                        ) && it.available
                    ) {
                        isSelectable = true
                        return isSelectable
                    }
                }
                return isSelectable
            }
        },
    )

    // The picker works with UTC millis, so shift the local date by the zone offset
    fun syncPickerTime() {
        datePickerState.selectedDateMillis = selectedDate.time + TimeZone.getDefault().getOffset(selectedDate.time)
    }

    // The initial values passed to rememberDatePickerState are used only once, so later
    // selectedDate values are pushed into the picker here.
    LaunchedEffect(selectedDate) {
        syncPickerTime()
    }

    LaunchedEffect(isFullDatePickerAvailable) {
        if (isFullDatePickerAvailable) {
            datePickerState.displayMode = DisplayMode.Picker
        } else {
            datePickerState.displayMode = DisplayMode.Input
        }
    }

    if (showDialog) {
        DatePickerDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                FTextButton(
                    text = stringResource(R.string.monitor_date_picker_confirm_button),
                    onClick = {
                        datePickerState.selectedDateMillis?.let { millis ->
                            onConfirm(millis - TimeZone.getDefault().rawOffset)
                        }
                        onDismiss()
                    },
                )
            },
            dismissButton = {
                FTextButton(
                    text = stringResource(R.string.monitor_date_picker_dismiss_button),
                    onClick = {
                        syncPickerTime()
                        onDismiss()
                    },
                )
            },
        ) {
            DatePicker(
                state = datePickerState,
                title = {},
                showModeToggle = isFullDatePickerAvailable,
            )
        }
    }
}
