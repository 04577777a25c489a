package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.customSchedule

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.common.log.logde
import io.evsavan.zalravio.application.utils.date.parseHHmm
import io.evsavan.zalravio.cameraControls.model.InternalStorageSchedule
import io.evsavan.zalravio.cameraControls.model.getLocalizedName
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.DialogInitParams
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.TimePickerDialog
import io.evsavan.zalravio.ui.component.TimePickerDialogType
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.collections.immutable.ImmutableSet

/**
 * Shows "from" and "to" times side by side, each half taking equal width and opening the shared
 * time picker when tapped. Both strings are passed to parseHHmm to seed the picker.
 */
@Composable
fun ScheduleTimeSelector(
    from: String,
    to: String,
    modifier: Modifier = Modifier,
    onFromSelected: ((Long) -> Unit)? = null,
    onToSelected: ((Long) -> Unit)? = null
) {
    // Whether the shared time picker is visible; remembered so it survives recomposition, and
    // cleared only by the dialog's dismiss callback.
    val isPickerShown = remember { mutableStateOf(false) }
    // True when the picker edits the start time, false for the end time; defaults to the start
    // side.
    val isFromSelected = remember { mutableStateOf(true) }
    
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable {
                    // Mark the start side before showing the picker so the dialog opens with the
                    // "from" type and time.
                    isFromSelected.value = true
                    isPickerShown.value = true
                }
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            FText(
                text = stringResource(R.string.custom_schedule_from),
                modifier = Modifier.weight(1f),
                style = ZalravioTheme.typography.bodyMedium,
                color = ZalravioTheme.colorScheme.onSurfaceLow,
                maxLines = 1,
                overflow = TextOverflow.Clip
            )
            FText(
                text = from,
                modifier = Modifier.weight(1f),
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.End,
            )
        }
        VerticalDivider()
        Row(
            modifier = Modifier
                .weight(1f)
                .clickable {
                    // Mark the end side before showing the picker so the result goes to
                    // onToSelected.
                    isFromSelected.value = false
                    isPickerShown.value = true
                }
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            FText(
                text = stringResource(R.string.custom_schedule_to),
                modifier = Modifier.weight(1f),
                style = ZalravioTheme.typography.bodyMedium,
                color = ZalravioTheme.colorScheme.onSurfaceLow,
                maxLines = 1,
                overflow = TextOverflow.Clip
            )
            FText(
                text = to,
                modifier = Modifier.weight(1f),
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.End,
            )
        }
    }
    
    // One dialog serves both ends; isFromSelected picks which callback gets the result and which
    // stored time (from or to) seeds the picker, so it must be set before isPickerShown turns
    // true.
    TimePickerDialog(
        isShown = isPickerShown.value,
        onDismissed = {
            isPickerShown.value = false
        },
        onTimeSelected = { hours, minutes ->
            // Convert hours and minutes to seconds
            val seconds = (hours * 3600L) + (minutes * 60L)
            logde(seconds.toString())
            if (isFromSelected.value) {
                // The value is seconds since midnight, e.g. 7:30 gives 7 * 3600 + 30 * 60 = 27000.
                // A null callback drops the selection silently.
                onFromSelected?.invoke(seconds)
            } else {
                onToSelected?.invoke(seconds)
            }
        },
        dialogInitParams = DialogInitParams(
            type = if (isFromSelected.value) TimePickerDialogType.From else TimePickerDialogType.To,
            selectedTime = if (isFromSelected.value) parseHHmm(from) else parseHHmm(to)
        )
    )
}

/**
 * Lays out one switcher per entry in days, in the set's iteration order; a day counts as selected
 * only if selectedDays contains it.
 */
@Composable
private fun WeekDaysSelector(
    days: ImmutableSet<InternalStorageSchedule.Day>,
    selectedDays: ImmutableSet<InternalStorageSchedule.Day>,
    modifier: Modifier = Modifier,
    onClicked: (InternalStorageSchedule.Day) -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Days missing from days are never shown, even when they appear in selectedDays.
        days.forEach { day ->
            WeekDaySwitcher(
                day = day,
                selected = selectedDays.contains(day),
                onClicked = onClicked
            )
        }
    }
}

@Composable
private fun WeekDaySwitcher(
    day: InternalStorageSchedule.Day,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClicked: (InternalStorageSchedule.Day) -> Unit = {},
) {
    val backgroundColor = if (selected) {
        ZalravioTheme.colorScheme.primary
    } else {
        ZalravioTheme.colorScheme.surfaceContainerHighest
    }
    // The background is drawn before the clip, so the circular background comes from its own
    // shape, while the clip keeps the click ripple inside the circle.
    val switcherModifier = Modifier
        .size(40.dp)
        .background(backgroundColor, CircleShape)
        .clip(CircleShape)
        .clickable(enabled = enabled) { onClicked(day) }
    Box(modifier = switcherModifier, contentAlignment = Alignment.Center) {
        // Only the first character of the localized name is shown; an empty name would make
        // substring throw.
        FText(
            text = day.getLocalizedName().substring(0, 1),
            style = ZalravioTheme.typography.labelMedium,
            color = if (selected) {
                ZalravioTheme.colorScheme.onPrimary
            } else {
                ZalravioTheme.colorScheme.onSurface
            }
        )
    }
}
