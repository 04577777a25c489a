/*
 * Draws a horizontally scrolling row of chips for browsing archived days: an optional archive-mode
 * switch, a filter chip, a date-picker chip, then one chip per calendar day. The caller owns all
 * state and receives clicks through callbacks; the row only highlights the day that matches
 * selectedDate. With reverseLayout set, the first item sits at the end of the row. A
 * LaunchedEffect keyed on selectedDate scrolls the LazyListState when the selected day is off
 * screen. Chip wraps FilterChip with theme colors, and two small composables supply its icon
 * labels.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.material3.Icon
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.application.utils.date.isSameCalendarDate
import io.evsavan.zalravio.application.utils.date.isToday
import io.evsavan.zalravio.application.utils.date.toString
import io.evsavan.zalravio.application.utils.dimensions.getDpToPx
import io.evsavan.zalravio.monitor.presentation.model.ArchiveDay
import io.evsavan.zalravio.monitor.presentation.model.ArchiveMode
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.util.Date
import kotlinx.collections.immutable.ImmutableList

/**
 * The caller can pass calendarListState to share or drive the scroll position; otherwise a
 * remembered state is used.
 */
@Composable
fun ArchiveCalendarRow(
    onDatePickerClick: () -> Unit,
    calendar: ImmutableList<ArchiveDay>,
    selectedDate: Date,
    isFilterSelected: Boolean,
    onDateClick: (Date) -> Unit,
    onFilterClick: () -> Unit,
    isFilterEnabled: Boolean = true,
    archiveMode: ArchiveMode = ArchiveMode.CLOUD,
    isArchiveSwitchVisible: Boolean = false,
    onArchiveModeSelected: ((ArchiveMode) -> Unit)? = null,
    calendarListState: LazyListState = rememberLazyListState(),
) {
    val configuration = LocalConfiguration.current
    // Half the screen width in pixels, converted through getDpToPx, is used below as the scroll
    // offset.
    val screenWidthPx = configuration.screenWidthDp.getDpToPx()
    val screenCenterX = (screenWidthPx / 2f).toInt()

    LazyRow(
        state = calendarListState,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        reverseLayout = true,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The switch item is added only when visible; if onArchiveModeSelected is null, mode taps
        // do nothing.
        if (isArchiveSwitchVisible) {
            item {
                ArchiveSwitch(
                    activatedMode = archiveMode,
                    onModeSwitch = { onArchiveModeSelected?.invoke(it) },
                )
            }
        }

        item {
            Chip(
                isFilterSelected,
                onClick = onFilterClick,
                label = { MonitorArchiveFilterChip() },
                enabled = isFilterEnabled,
            )
        }

        item {
            Chip(
                selected = false,
                onClick = onDatePickerClick,
                label = {
                    MonitorArchiveDateChip()
                },
            )
        }
        // A day chip is selected when its date falls on the same calendar day as selectedDate, and
        // it is disabled when the day is not available.
        items(calendar) { date ->
            val isSelected = date.date.isSameCalendarDate(selectedDate)
            Chip(
                selected = isSelected,
                onClick = { onDateClick(date.date) },
                label = {
                    FText(
                        text = if (isToday(date.date)) {
                            stringResource(R.string.monitor_today_button)
                        } else {
                            // Only the first character is uppercased, so a formatted "tue 5"
                            // becomes "Tue 5" and the rest is kept as formatted.
                            date.date.toString("EEE d").replaceFirstChar { it.uppercaseChar() }
                        },
                        style = ZalravioTheme.text.secondaryText,
                    )
                },
                enabled = date.available,
            )
        }
    }

    // Scrolls the row to the selected date when it is not currently shown
    LaunchedEffect(key1 = selectedDate) {
        // This is -1 when no day in calendar matches selectedDate, and the check below then skips
        // the scroll.
        val itemIndex = calendar.indexOfFirst {
            it.date.isSameCalendarDate(selectedDate)
        }
        val visibleItemsInfo = calendarListState.layoutInfo.visibleItemsInfo
        val info = visibleItemsInfo.firstOrNull { it.index == itemIndex }
        // Scrolls only when the day exists, no scroll is running, and layout has items. If the day
        // is not visible, info is null and -1 < 0 holds. If it is visible, it scrolls only when
        // the offset is below minus its size, e.g. offset -70 with size 60. Offset 10 does not
        // scroll.
        if (itemIndex > -1 && !calendarListState.isScrollInProgress && visibleItemsInfo.isNotEmpty() && (info?.offset ?: -1) < -(info?.size ?: 0)) {
            // Offset example: a 1080px screen gives a center of 540, and a first visible item of
            // 100px gives -540 + 200 = -340.
            calendarListState.animateScrollToItem(
                itemIndex,
                -screenCenterX + (visibleItemsInfo.firstOrNull()?.size
                    ?: 0) * 2,
            )
        }
    }
}

/**
 * Sets no border. Disabled chips keep the surface container, and their label is onSurface at 38%
 * alpha.
 */
@Composable
private fun Chip(
    selected: Boolean,
    label: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    FilterChip(
        modifier = modifier,
        selected = selected,
        onClick = onClick,
        label = label,
        enabled = enabled,
        colors = FilterChipDefaults.filterChipColors(
            selectedContainerColor = ZalravioTheme.colorScheme.primary,
            selectedLabelColor = ZalravioTheme.colorScheme.onPrimary,
            containerColor = ZalravioTheme.colorScheme.surface,
            labelColor = ZalravioTheme.colorScheme.onSurfaceVariant,
            disabledContainerColor = ZalravioTheme.colorScheme.surface,
            disabledLabelColor = ZalravioTheme.colorScheme.onSurface.copy(0.38f),
        ),
        border = null,
    )
}

// Chip labels: the filter icon and the date picker icon.
@Composable
private fun MonitorArchiveFilterChip() {
    Icon(painterResource(R.drawable.ic_filter_24), contentDescription = null)
}

@Composable
private fun MonitorArchiveDateChip() {
    Icon(painterResource(R.drawable.ic_calendar_24), contentDescription = null)
}
