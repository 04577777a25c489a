/*
 * Renders a filter chip inside a lazy list item that shows ic_calendar_month as its label and
 * calls onDatePickerClick when tapped.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import io.evsavan.zalravio.ui.FFilterChip

private class ArchiveCalendarRowChip(
    private val onDatePickerClick: () -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke() {
        // Selection is fixed to false, so this chip never shows as active.
        FFilterChip(
            isSelected = false,
            label = { ic_calendar_month() },
            onClick = onDatePickerClick
        )
    }
}
