/*
 * Returns the calendar's collapsing scroll state to its fully shown position by zeroing the height
 * offset.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun resetCalendarHeightOffset(
    calendarVerticalScrollBehavior: TopAppBarScrollBehavior
) {
    // The offset ranges from the negative limit up to zero, so zero means no collapse at all.
    calendarVerticalScrollBehavior.state.heightOffset = 0f
}
