/*
 * Renders paged events in a fixed-column lazy grid inside a pull-to-refresh box, with a full-width
 * hour header wherever an event's start hour differs from the previous entry's. The shared
 * pull-to-refresh state drives two things: the indicator below, and an upward offset of the grid
 * scaled by the indicator's measured height. A refresh sets a local in-progress flag and calls
 * onRefresh, and an effect clears that flag on its next run. When the paged list is empty, a
 * spacer one dp taller than the available height still fills the grid.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.IntOffset
import androidx.paging.compose.LazyPagingItems

import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi
import io.evsavan.zalravio.presentation.mobile.eventFeed.utils.safePeek
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.fPullToRefresh
import io.evsavan.zalravio.ui.theme.ZalravioTheme

import java.util.UUID

import kotlin.math.roundToInt

@Composable
fun EventsLazyGrid(
    events: LazyPagingItems<EventUi>,
    pullToRefreshLabel: String,
    pullToRefreshEnabled: Boolean,
    onRefresh: () -> Unit,
    columnsCount: Int,
    modifier: Modifier = Modifier,
    lazyGridState: LazyGridState = rememberLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(16.dp),
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    hourTextStyle: TextStyle = ZalravioTheme.typography.titleLarge,
    eventGridItem: @Composable (event: EventUi) -> Unit
) {
    val pullToRefreshState = rememberPullToRefreshState()
    var pullToRefreshInProgress by remember { mutableStateOf(false) }
    // Pixel height of the indicator, written by its onSizeChanged callback and read in the grid's
    // offset lambda; while it is still 0 the pull moves nothing.
    var contentHeight by remember { mutableIntStateOf(0) }

    // Resets the refresh flag as soon as a refresh has been triggered
    LaunchedEffect(pullToRefreshInProgress) {
        // The effect relaunches on every change of the flag and writes false whenever it sees
        // true, so isRefreshing stays true only until this effect runs again.
        if (pullToRefreshInProgress) {
            pullToRefreshInProgress = false
        }
    }

    // Keyed on onRefresh so the same lambda instance is reused until a new callback arrives; the
    // flag is raised before the callback runs.
    val onRefreshProgress: () -> Unit = remember(onRefresh) {
        {
            pullToRefreshInProgress = true
            onRefresh()
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .fPullToRefresh(
                isRefreshing = pullToRefreshInProgress,
                state = pullToRefreshState,
                enabled = pullToRefreshEnabled,
                true,
                onRefresh = onRefreshProgress
            ),
        contentAlignment = Alignment.TopStart
    ) {
        BoxWithConstraints(Modifier.fillMaxSize()) {
            val maxHeight = this.maxHeight
            LazyVerticalGrid(
                modifier = Modifier
                    .drawWithContent {
                        // Clip only the top edge so the grid is hidden under the refresh indicator
                        clipRect(
                            left = -Float.MAX_VALUE,
                            top = 0f,
                            right = Float.MAX_VALUE,
                            bottom = Float.MAX_VALUE,
                            clipOp = ClipOp.Intersect
                        ) {
                            this@drawWithContent.drawContent()
                        }
                    }
                    .offset {
                        // Example: with an indicator 120 px tall and distanceFraction 0.5, y is 60
                        // and the grid is drawn 60 px higher; at fraction 0 it does not move.
                        val y = (contentHeight * pullToRefreshState.distanceFraction)
                            .roundToInt()
                        IntOffset(0, -y)
                    },
                columns = GridCells.Fixed(columnsCount),
                state = lazyGridState,
                contentPadding = contentPadding,
                horizontalArrangement = horizontalArrangement,
                verticalArrangement = verticalArrangement,
            ) {
                // The loop runs inside the grid's content builder, so every position is read each
                // time the builder runs; indexing also reports the access to the paging library,
                // and null entries produce no cells.
                for (index in 0 until events.itemCount) {
                    val event: EventUi? = events[index]
                    event?.let { loadedEvent ->
                        val prevEvent = events.safePeek(index - 1)
                        // The header is emitted whenever prevEvent is null, as well as when the
                        // hours differ. Example: previous event at 9 and current at 10 gives a
                        // "10:00" header; two events both at 9 give none.
                        val isHourSeparatorNeeded: Boolean =
                            prevEvent?.startTime?.hours != loadedEvent.startTime.hours
                        if (isHourSeparatorNeeded) {
                            // The header spans the full row and is keyed by the event's start-time
                            // value, so it lives in a separate key space from the event cells.
                            item(
                                key = event.startTime.time,
                                span = { GridItemSpan(maxLineSpan) }
                            ) {
                                Column(
                                    modifier = Modifier
                                        .padding(top = 16.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    FText(
                                        text = "${loadedEvent.startTime.hours}:00",
                                        style = hourTextStyle,
                                        color = ZalravioTheme.colorScheme.secondary,
                                    )
                                }
                            }
                        }
                        // peek reads the item without reporting an access; if it yields null, a
                        // fresh random UUID is used as the key.
                        item(
                            key = events.peek(index)?.id ?: UUID.randomUUID(),
                        ) {
                            eventGridItem(event)
                        }
                    }
                }
                // Without this spacer an empty feed would have no content at all; maxHeight is the
                // height captured from BoxWithConstraints above.
                if (events.itemCount == 0) {
                    item(
                        key = "pull_to_refresh_spacer",
                        span = { GridItemSpan(maxLineSpan) }
                    ) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(maxHeight + 1.dp)
                        )
                    }
                }
            }
        }

        // Placed after the grid in the Box, so it is drawn over it; its measured height becomes
        // contentHeight, which scales the grid's pull offset.
        EventsPullToRefreshIndicator(
            modifier = Modifier.onSizeChanged {
                contentHeight = it.height
            },
            pullToRefreshState = pullToRefreshState,
            pullToRefreshInProgress = pullToRefreshInProgress,
            pullToRefreshLabel = pullToRefreshLabel
        )
    }
}
