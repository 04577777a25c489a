package io.evsavan.zalravio.timeline.presentation.view

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import io.evsavan.zalravio.application.utils.date.toDate
import io.evsavan.zalravio.application.utils.dimensions.dpToPx
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.timeline.presentation.models.SelectionPointersState
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.advancedShadow
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.util.Calendar

@Composable
private fun LivePointer(
    modifier: Modifier = Modifier,
    textColor: Color = Color.White
) {
    // IntrinsicSize.Min makes the box as tall as the label, and the background image fills that
    // height.
    Box(
        modifier = modifier.height(IntrinsicSize.Min),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(id = R.drawable.bg_live_pointer),
            contentDescription = "live pointer",
            modifier = Modifier
                .width(52.dp)
                .fillMaxHeight()
                .advancedShadow(ZalravioTheme.colorScheme.success, 0.5f, 8.dp, 6.dp),
            contentScale = ContentScale.FillBounds
        )
        FText(
            text = stringResource(id = R.string.live_pointer_label),
            modifier = Modifier.padding(top = 4.dp, bottom = 4.dp, end = 2.dp),
            style = ZalravioTheme.text.footnote,
            color = textColor
        )
    }
}

@Composable
fun SelectionsPointersContainer(
    state: State<SelectionPointersState>,
    selectionMode: State<TimelineSelectionMode>,
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = ZalravioTheme.colorScheme
    // Keyed on the mode so the colour is recomputed only when the mode changes. Only a Download
    // mode with its limit exceeded shows the error colour; every other mode uses success.
    val selectionColor = remember(selectionMode.value) {
        val isLimitExceed = (selectionMode.value as? TimelineSelectionMode.Download)?.limitExceeded == true
        val baseColor = if (isLimitExceed) colorScheme.error else colorScheme.success
        mutableStateOf(baseColor)
    }
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The left pointer can only show the left arrow and the right pointer only the right one,
        // so each arrow points outward from its own side of the selection.
        SelectionPointer(
            showLeft = state.value.showLeftArrow,
            showRight = false,
            showTop = state.value.showLeftTopPointer,
            time = state.value.leftTime,
            color = selectionColor.value,
            modifier = Modifier
                .offset {
                    // The offset is read inside the lambda, so a change in x re-places the pointer
                    // at layout time without recomposing it.
                    IntOffset(
                        x = state.value.leftX,
                        y = 0
                    )
                }
                .clickableNoIndication {
                    onLeftClick.invoke()
                }
        )
        SelectionPointer(
            showLeft = false,
            showRight = state.value.showRightArrow,
            showTop = state.value.showRightTopPointer,
            time = state.value.rightTime,
            color = selectionColor.value,
            modifier = Modifier
                .offset {
                    IntOffset(
                        x = state.value.rightX,
                        y = 0
                    )
                }
                .clickableNoIndication {
                    onRightClick.invoke()
                }
        )
    }
}

@Composable
private fun SelectionPointer(
    showLeft: Boolean,
    showRight: Boolean,
    showTop: Boolean,
    time: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .size(
                width = 70.dp,
                height = 22.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        if (showLeft) {
            Icon(
                painter = painterResource(R.drawable.pointer_timeline_selection_left),
                contentDescription = null,
                modifier = Modifier
                    .offset(x = (-6).dp),
                tint = color
            )
        }

        // The top marker is nudged up 3.dp so it sticks out above the time label instead of
        // overlapping it.
        if (showTop) {
            Icon(
                painter = painterResource(R.drawable.pointer_timeline_selection_top),
                contentDescription = null,
                modifier = Modifier
                    .offset(y = (-3).dp)
                    .align(Alignment.TopCenter),
                tint = color
            )
        }
        Box(
            modifier = Modifier
                .background(
                    color = color,
                    shape = RoundedCornerShape(4.dp)
                )
                .size(width = 70.dp, height = 22.dp),
            contentAlignment = Alignment.Center
        ) {
            FText(
                text = time,
                style = ZalravioTheme.text.secondaryText,
                color = ZalravioTheme.colorScheme.onPrimary
            )
        }

        if (showRight) {
            Icon(
                painter = painterResource(R.drawable.pointer_timeline_selection_right),
                contentDescription = null,
                modifier = Modifier
                    .offset(x = 6.dp)
                    .align(Alignment.TopEnd),
                tint = color
            )
        }
    }
}

/**
 * The handles are drawn only while isActive. The band is always drawn, so a selection stays
 * visible after it stops being editable.
 */
@Composable
fun TimelineSelection(
    isActive: Boolean,
    leftX: State<Int>,
    rightX: State<Int>,
    onDragLeftHandle: (Float) -> Unit,
    onDragRightHandle: (Float) -> Unit,
    isError: Boolean
) {
    val density = LocalDensity.current
    // A left handle dragged off-screen gives a negative x; the band starts at zero in that case
    // while the handle itself keeps the raw position.
    val safeLeftX = remember { derivedStateOf { maxOf(leftX.value, 0) } }

    val widthFun = remember {
        derivedStateOf {
            // Width is the span between the handles, measured from the clamped left edge so the
            // band does not stretch past the container start. It is capped at 3000.dp; a right
            // edge left of the left edge gives a negative width.
            minOf(with(density) { (rightX.value - safeLeftX.value).toDp() }, 3000.dp)
        }
    }

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        if (isActive) {
            // The left handle is shifted left by its own 13.dp width so it sits outside the band
            // and its right edge lines up with the band start. The right handle needs no shift
            // because its left edge already lines up with the band end.
            val fixedOffset = remember { 13.dpToPx.toInt() }
            SelectionHandle(
                offsetX = leftX,
                onDrag = onDragLeftHandle,
                isError = isError,
                fixedExtraOffset = fixedOffset
            )
            SelectionHandle(
                offsetX = rightX,
                onDrag = onDragRightHandle,
                isError = isError
            )
        }
        // The band and both handles share one colour: error when isError is set, success
        // otherwise.
        val color = if(isError) ZalravioTheme.colorScheme.error else ZalravioTheme.colorScheme.success

        Box(
            modifier = Modifier
                .height(32.dp)
                .width(widthFun.value)
                .offset { IntOffset(safeLeftX.value, y = 0) }
                .border(
                    width = 1.dp,
                    color = color
                )
                .background(
                    color = color.copy(alpha = 0.64f)
                )
        )
    }
}

@Composable
private fun SelectionHandle(
    offsetX: State<Int>,
    onDrag: (Float) -> Unit,
    isError: Boolean,
    modifier: Modifier = Modifier,
    fixedExtraOffset: Int = 0
) {
    val color = if(isError) ZalravioTheme.colorScheme.error else ZalravioTheme.colorScheme.success
    Box(
        modifier = modifier
            .size(
                width = 13.dp,
                height = 32.dp
            )
            .offset { IntOffset(offsetX.value - fixedExtraOffset, 0) }
            .background(color = color)
            .pointerInput(Unit) {
                // The change is consumed so a parent scroll or drag does not also react to the
                // handle drag. Only the horizontal delta in pixels is passed on; clamping and
                // position updates are left to the caller.
                detectHorizontalDragGestures { change, dragAmount ->
                    change.consume()
                    onDrag(dragAmount)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Three 1.dp grip lines separated by 2.dp gaps, with no spacer before the first line;
            // 3 + 2*2 = 7.dp, centred in the 13.dp handle.
            for (i in 0 until 3) {
                if (i != 0) {
                    HSpacer(width = 2.dp)
                }
                Box(
                    modifier = Modifier
                        .background(ZalravioTheme.colorScheme.successContainer)
                        .size(width = 1.dp, height = 8.dp)
                )
            }
        }
    }
}

@Composable
fun ArchiveTimePicker(
    showDialog: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (Int, Int) -> Unit,
    initialTime: Long // в миллисекундах
) {
    // This reads initialTime only on the first composition. The hour and minute come from its Date
    // form, and a 24-hour clock is forced whatever the locale.
    val timePickerState = rememberTimePickerState(
        initialHour = initialTime.toDate().hours,
        initialMinute = initialTime.toDate().minutes,
        is24Hour = true
    )

    // Re-runs on every open and close of the dialog, so the picker starts from the current
    // initialTime each time rather than keeping the last edited value; the remember above reads
    // initialTime only once.
    LaunchedEffect(showDialog) {
        syncPickerTime(initialTime, timePickerState)
    }

    if (showDialog) {
        // usePlatformDefaultWidth is turned off so the dialog sizes to its content instead of the
        // platform's fixed dialog width.
        Dialog(
            onDismissRequest = onDismiss,
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            val configuration = LocalConfiguration.current
            Column(
                modifier = Modifier
                    .background(
                        color = ZalravioTheme.colorScheme.surface,
                        shape = RoundedCornerShape(28.dp)
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FText(
                    text = stringResource(R.string.monitor_time_picker_title),
                    modifier = Modifier
                        .padding(
                            start = 24.dp,
                            top = 16.dp,
                            end = 24.dp
                        ),
                    style = ZalravioTheme.text.headline,
                    color = ZalravioTheme.colorScheme.onSurfaceVariant
                )
                VSpacer(height = 12.dp)
                // Portrait uses the full clock dial. Landscape and undefined orientations use the
                // compact text input, which takes less height.
                when (configuration.orientation) {
                    Configuration.ORIENTATION_PORTRAIT -> {
                        TimePicker(
                            state = timePickerState,
                            colors = TimePickerDefaults.colors(
                                clockDialColor = ZalravioTheme.colorScheme.surfaceContainerHighest,
                                timeSelectorUnselectedContainerColor = ZalravioTheme.colorScheme.surfaceContainerHighest,
                            )
                        )
                    }

                    else -> {
                        TimeInput(
                            state = timePickerState,
                            colors = TimePickerDefaults.colors(
                                clockDialColor = ZalravioTheme.colorScheme.surfaceContainerHighest,
                                timeSelectorUnselectedContainerColor = ZalravioTheme.colorScheme.surfaceContainerHighest,
                            )
                        )
                    }
                }


                Row(
                    modifier = Modifier.align(Alignment.End),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    FTextButton(
                        text = stringResource(R.string.monitor_date_picker_dismiss_button),
                        onClick = { onDismiss.invoke() }
                    )
                    HSpacer(width = 4.dp)
                    // Confirm passes the chosen hour and minute, then closes the dialog itself, so
                    // the caller does not need to dismiss it in onConfirm.
                    FTextButton(
                        text = stringResource(R.string.monitor_date_picker_confirm_button),
                        onClick = {
                            onConfirm(timePickerState.hour, timePickerState.minute)
                            onDismiss()
                        }
                    )
                }
            }
        }
    }
}

/**
 * Zero initialTime means no time was given, so the picker falls back to the device's current time
 * instead of the epoch.
 */
private fun syncPickerTime(initialTime: Long, state: TimePickerState) {
    val targetTime = if (initialTime == 0L) {
        Calendar.getInstance().time.time
    } else {
        initialTime
    }
    state.hour = targetTime.toDate().hours
    state.minute = targetTime.toDate().minutes
}
