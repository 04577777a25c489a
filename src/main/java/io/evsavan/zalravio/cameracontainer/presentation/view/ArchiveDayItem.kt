/*
 * Draws the filter chip for the archive day at a given index. The chip is selected when the day
 * matches state.selectedDate by isSameCalendarDate, and disabled when the day is not available.
 * Its label comes from ArchiveDayLabel, and a click sends the day's date through an
 * ArchiveDayClick.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import io.evsavan.zalravio.application.utils.date.isSameCalendarDate
import io.evsavan.zalravio.ui.FFilterChip
import java.util.Date

private class ArchiveDayItem(
    private val items: List<MonitorViewModel.ArchiveDay>,
    private val state: MonitorViewModel.State,
    private val onDateClick: (Date) -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        val day = items[index]
        val isSelected = day.date.isSameCalendarDate(state.selectedDate)
        // The key is only day, so the handler object is kept across recompositions and rebuilt
        // only when day changes.
        val onClick = remember(day) {
            ArchiveDayClick(
                onDateClick = onDateClick,
                day = day,
            )
        }
        FFilterChip(
            isSelected = isSelected,
            label = ArchiveDayLabel(day = day),
            enabled = day.available,
            onClick = onClick,
        )
    }
}
