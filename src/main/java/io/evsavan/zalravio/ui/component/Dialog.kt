/*
 * Wraps Material3 AlertDialog in four Compose dialogs: a message dialog, a single-text-field
 * dialog, and two 24-hour time pickers, one of which refuses times outside an allowed window. None
 * of them renders anything unless its show flag is true, so the caller owns visibility and is
 * expected to turn the flag off in onDismiss. Confirm buttons invoke onDismiss alongside
 * onConfirm, in an order that differs per dialog. The time pickers keep a remembered
 * TimePickerState that is reset from the initial time when the dialog is shown.
 */
package io.evsavan.zalravio.ui.component

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import io.evsavan.zalravio.application.utils.date.toDate
import io.evsavan.zalravio.application.utils.date.toString
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.util.Date

/**
 * A null title or message leaves that slot out, and a null dismissButtonTitle shows only the
 * confirm button; one confirm click fires both callbacks.
 */
@Composable
fun FAlertDialog(
    show: Boolean,
    title: String? = null,
    message: String? = null,
    confirmButtonTitle: String = stringResource(R.string.common_dialog_confirm_button),
    confirmButtonTextColor: Color = ZalravioTheme.colorScheme.primary,
    onConfirm: () -> Unit = {},
    dismissButtonTitle: String? = stringResource(R.string.common_dialog_cancel_button),
    onDismiss: () -> Unit = {},
) {
    if (show) {
        AlertDialog(
            onDismissRequest = { onDismiss() },
            confirmButton = {
                FTextButton(text = confirmButtonTitle, textColor = confirmButtonTextColor) {
                    // onDismiss runs first, so whatever the caller clears there is already cleared
                    // by the time onConfirm runs.
                    onDismiss()
                    onConfirm()
                }
            },
            dismissButton = {
                if (dismissButtonTitle != null) {
                    FTextButton(text = dismissButtonTitle, onClick = { onDismiss() })
                }
            },
            title = when (title) {
                // Passing a null slot rather than an empty lambda lets AlertDialog omit the title
                // area instead of reserving space for it.
                null -> null
                else -> ({
                    FText(
                        text = title,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textStyle = ZalravioTheme.text.titleMedium,
                    )
                })
            },
            text = when (message) {
                null -> null
                else -> {
                    {
                        FText(
                            text = message,
                            color = ZalravioTheme.colorScheme.onSurfaceVariant,
                            textStyle = ZalravioTheme.text.secondaryText,
                        )
                    }
                }
            },
        )
    }
}

@Composable
fun FTextFieldDialog(
    show: Boolean,
    title: String? = null,
    initialText: String? = null,
    textLabel: String? = null,
    textPlaceholder: String? = null,
    errorText: String? = null,
    confirmButtonTitle: String = stringResource(R.string.common_dialog_confirm_button),
    confirmButtonTextColor: Color = ZalravioTheme.colorScheme.primary,
    onConfirm: (String) -> Unit = {},
    dismissButtonTitle: String = stringResource(R.string.common_dialog_cancel_button),
    onDismiss: () -> Unit = {},
) {
    // The state is keyed on initialText, not on show, so reopening with the same initialText keeps
    // the last edit, while a new initialText replaces it. TextFieldValue clamps the selection to
    // the text length, so TextRange(Int.MAX_VALUE) on "abc" puts the cursor at 3, the end.
    val textValue = remember(initialText) {
        mutableStateOf(
            TextFieldValue(initialText.orEmpty(), TextRange(Int.MAX_VALUE))
        )
    }
    // Attached to the text field below and used by the effect in the text slot to focus it.
    val focusRequester = FocusRequester()
    val keyboard = LocalSoftwareKeyboardController.current

    if (show) {
        AlertDialog(
            onDismissRequest = {
                keyboard?.hide()
                onDismiss()
            },
            confirmButton = {
                FTextButton(
                    text = confirmButtonTitle,
                    textColor = confirmButtonTextColor
                ) {
                    // The keyboard is hidden on confirm and on outside dismissal; the dismiss
                    // button calls onDismiss without hiding it.
                    keyboard?.hide()
                    onDismiss()
                    // Only the plain text is passed on; selection and composition are dropped.
                    onConfirm(textValue.value.text)
                }
            },
            dismissButton = {
                FTextButton(
                    text = dismissButtonTitle,
                    onClick = { onDismiss() }
                )
            },
            title = when (title) {
                null -> null
                else -> ({
                    FText(
                        text = title,
                        color = ZalravioTheme.colorScheme.onSurface,
                        textStyle = ZalravioTheme.text.titleMedium,
                    )
                })
            },
            text = {
                FOutlinedTextField(
                    value = textValue.value,
                    onValueChange = { textValue.value = it },
                    label = textLabel,
                    placeholder = textPlaceholder,
                    isError = errorText != null,
                    supportingText = errorText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                )

                LaunchedEffect(focusRequester) {
                    // Runs when the text slot enters composition, so the field holds focus as soon
                    // as the dialog appears.
                    focusRequester.requestFocus()
                }
            }
        )
    }
}

@Composable
fun TimePickerDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (Int, Int) -> Unit,
    params: DialogInitParams,
) {
    // A new params value builds a fresh state; the same params reuses it across recompositions.
    val timePickerState = remember(params) {
        TimePickerState(
            initialHour = params.initialTime.toDate().hours,
            initialMinute = params.initialTime.toDate().minutes,
            is24Hour = true
        )
    }

    // Reset the picker to the initial time whenever the dialog is shown again
    LaunchedEffect(showDialog) {
        // When showDialog turns false nothing is touched, so the reset happens only on the way in
        // and a cancelled choice never carries over.
        if (showDialog) {
            timePickerState.hour = params.initialTime.toDate().hours
            timePickerState.minute = params.initialTime.toDate().minutes
        }
    }

    // Confirm passes hour 0 to 23 and minute 0 to 59 to onConfirm, then calls onDismiss.
    if (showDialog) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                FTextButton(
                    text = stringResource(R.string.monitor_date_picker_confirm_button),
                    onClick = {
                        onConfirm(
                            timePickerState.hour,
                            timePickerState.minute
                        )
                        onDismiss()
                    }
                )
            },
            dismissButton = {
                FTextButton(
                    text = stringResource(R.string.monitor_date_picker_dismiss_button),
                    onClick = { onDismiss() }
                )
            },
            text = {
                TimePicker(state = timePickerState)
            }
        )
    }
}

/**
 * Confirms only when the chosen time of day falls inside timeLimit, both ends inclusive; otherwise
 * it shows a long Toast naming the window and leaves the dialog open.
 */
@Composable
fun TimePickerDialogWithLimit(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (Int, Int) -> Unit,
    initialTime: Date,
    timeLimit: Pair<Date, Date>,
) {
    val context = LocalContext.current
    // Created once, so the picked hour and minute survive recomposition; the effect below
    // re-syncs it to initialTime when showDialog changes.
    val timePickerState = remember {
        TimePickerState(
            initialHour = initialTime.hours,
            initialMinute = initialTime.minutes,
            is24Hour = true
        )
    }

    // Allowed window expressed in minutes since midnight
    val allowedRange = remember(timeLimit) {
        // Only hour and minute count; the day and seconds of each Date are ignored. For 08:30 to
        // 17:45 this gives 510..1065. A window such as 22:00 to 02:00 yields 1320..120, an empty
        // range that rejects every time.
        val startMinutes = timeLimit.first.hours * 60 + timeLimit.first.minutes
        val endMinutes = timeLimit.second.hours * 60 + timeLimit.second.minutes
        startMinutes..endMinutes
    }

    LaunchedEffect(showDialog) {
        // initialTime is not a key of this effect or of the remembered state, so a changed
        // initialTime takes effect only at the next showDialog change.
        timePickerState.syncWith(initialTime)
    }

    if (showDialog) {
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                FTextButton(
                    text = stringResource(R.string.monitor_date_picker_confirm_button),
                    onClick = {
                        val selectedMinutes = timePickerState.hour * 60 + timePickerState.minute
                        if (selectedMinutes in allowedRange) {
                            onConfirm(timePickerState.hour, timePickerState.minute)
                            onDismiss()
                        } else {
                            // onDismiss is not called here, so the user can adjust the time and
                            // confirm again.
                            Toast.makeText(
                                context,
                                context.getString(
                                    R.string.time_picker_out_of_range_error,
                                    timeLimit.first.toString("HH:mm"),
                                    timeLimit.second.toString("HH:mm")
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                )
            },
            dismissButton = {
                FTextButton(
                    text = stringResource(R.string.monitor_date_picker_dismiss_button),
                    onClick = { onDismiss() }
                )
            },
            text = {
                TimePicker(state = timePickerState)
            }
        )
    }
}

/**
 * Date.hours and Date.minutes read the time in the device's default time zone, so the picker shows
 * local wall-clock time.
 */
private fun TimePickerState.syncWith(date: Date) {
    this.hour = date.hours
    this.minute = date.minutes
}
