package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import io.evsavan.zalravio.application.utils.date.isSameCalendarDate
import io.evsavan.zalravio.application.utils.dimensions.getDpToPx
import java.util.Date

// The archive calendar row, which scrolls to the selected date,
// and the player wrapper that hosts an Android view inside a top-centered box.
@Composable
private fun ArchiveCalendarRow(
    onDatePickerClick: () -> Unit,
    state: MonitorViewModel.State,
    onDateClick: (Date) -> Unit,
) {
    val lazyListState = rememberLazyListState()
    val configuration = LocalConfiguration.current
    // The value is in pixels despite its name, so screenCenter is a pixel offset, as
    // animateScrollToItem expects.
    val screenWidthDp = configuration.screenWidthDp.getDpToPx()
    val screenCenter = (screenWidthDp / 2).toInt()

    LazyRow(
        state = lazyListState,
        contentPadding = PaddingValues(
            horizontal = 16.dp,
            vertical = 8.dp,
        ),
        reverseLayout = true,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The picker is list index 0 and, with reverseLayout, sits at the start edge, so calendar
        // day i is list item i + 1.
        item {
            ArchiveDatePickerItem(onDatePickerClick = onDatePickerClick)
        }
        items(state.calendar) { day ->
            ArchiveDayItem(
                day = day,
                state = state,
                onClick = onDateClick,
            )
        }
    }

    val selectedDate = state.selectedDate
    // This reruns only when selectedDate changes, not when the calendar list changes.
    LaunchedEffect(selectedDate) {
        val indexToScroll = state.calendar.indexOfFirst { entity ->
            isSameCalendarDate(
                date = entity.date,
                otherDate = state.selectedDate
            )
        }

        val visibleItemsInfo = lazyListState.layoutInfo.visibleItemsInfo
        val itemToScroll = visibleItemsInfo.firstOrNull { itemInfo -> itemInfo.index == indexToScroll }
        // Skips when the date is not in the calendar (-1), while the user is scrolling, or before
        // the first layout.
        if (indexToScroll > -1 && !lazyListState.isScrollInProgress && visibleItemsInfo.isNotEmpty()) {
            // Bring the selected day into view when it is not visible.
            if ((itemToScroll?.offset ?: -1) < -(itemToScroll?.size ?: 0)) {
                lazyListState.animateScrollToItem(
                    indexToScroll,
                    -screenCenter + (visibleItemsInfo.firstOrNull()?.size ?: 0) * 2
                )
            }
        }
    }
}

@Composable
private fun Player(
    modifier: Modifier = Modifier,
    viewFactory: (Context) -> View
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter,
    ) {
        // The factory runs once, and there is no update block, so later changes to viewFactory are
        // not applied.
        AndroidView(factory = viewFactory)
    }
}
