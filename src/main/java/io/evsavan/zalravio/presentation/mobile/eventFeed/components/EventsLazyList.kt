/*
 * Shows a paged list of events inside a box with pull-to-refresh (upsideDown = true), and hands
 * each item its previous and next neighbours. The indicator's measured height goes into
 * headerHeight. That height, scaled by the pull state's distanceFraction, shifts the list upward.
 * When the list has no events, a spacer just taller than the viewport is added.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi
import io.evsavan.zalravio.presentation.mobile.eventFeed.utils.safePeek
import io.evsavan.zalravio.ui.fPullToRefresh
import java.util.UUID
import kotlin.math.roundToInt

@Composable
fun EventsLazyList(
    events: LazyPagingItems<EventUi>,
    pullToRefreshLabel: String,
    pullToRefreshEnabled: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(),
    eventListItem: @Composable (current: EventUi, prev: EventUi?, next: EventUi?) -> Unit,
) {
    val pullToRefreshState = rememberPullToRefreshState()
    // Set to true when a refresh starts and cleared by the effect below, so the indicator only
    // briefly sees isRefreshing as true.
    var pullToRefreshInProgress by remember { mutableStateOf(false) }
    // Height of the indicator in pixels. It stays 0 until the indicator is first measured, so
    // until then the list gets no offset.
    var headerHeight by remember { mutableIntStateOf(0) }

    // The refresh flag is only raised for a moment and reset right away
    LaunchedEffect(pullToRefreshInProgress) {
        // The effect also runs when the key goes back to false, and this check stops that run from
        // doing anything.
        if (pullToRefreshInProgress) {
            pullToRefreshInProgress = false
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .fPullToRefresh(
                isRefreshing = pullToRefreshInProgress,
                state = pullToRefreshState,
                enabled = pullToRefreshEnabled,
                upsideDown = true,
                onRefresh = {
                    pullToRefreshInProgress = true
                    onRefresh()
                },
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            val listMaxHeight = maxHeight
            // drawWithContent sits outside offset, so the clip uses the unshifted bounds. Content
            // moved up by the offset is hidden above the list's original top, and left =
            // -Float.MAX_VALUE leaves the sides unclipped.
            LazyColumn(
                modifier = Modifier
                    .drawWithContent {
                        // Clip only what is drawn above the top edge
                        clipRect(
                            bottom = Float.MAX_VALUE,
                            right = Float.MAX_VALUE,
                            top = 0f,
                            left = -Float.MAX_VALUE
                        ) {
                            this@drawWithContent.drawContent()
                        }
                    }
                    .offset {
                        // For example, with headerHeight 120 px and distanceFraction 0.5, yOffset
                        // is -60 and the list moves up 60 px.
                        val yOffset =
                            -(headerHeight * (pullToRefreshState.distanceFraction)).roundToInt()
                        IntOffset(0, yOffset)
                    },
                state = lazyListState,
                contentPadding = contentPadding,
            ) {
                items(
                    count = events.itemCount,
                    key = {
                        events.peek(it)?.id ?: UUID.randomUUID()
                    },
                ) { idx ->
                    val current = events[idx] ?: return@items
                    // Neighbours are read through safePeek. For idx 0 this asks for index -1, and
                    // for the last item it asks for index itemCount.
                    val prev = events.safePeek(idx - 1)
                    val next = events.safePeek(idx + 1)
                    eventListItem(
                        current,
                        prev,
                        next,
                    )
                }
                if (events.itemCount == 0) {
                    item(
                        key = "pull_to_refresh_spacer"
                    ) {
                        // Because this spacer is one dp taller than the list's maximum height, the
                        // empty list can still scroll.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(listMaxHeight + 1.dp)
                        )
                    }
                }
            }
        }
        // Drawn after the list, so it sits on top at TopStart. onSizeChanged feeds its height into
        // headerHeight.
        EventsPullToRefreshIndicator(
            pullToRefreshState = pullToRefreshState,
            pullToRefreshInProgress = pullToRefreshInProgress,
            pullToRefreshLabel = pullToRefreshLabel,
            modifier = Modifier
                .onSizeChanged { size ->
                    headerHeight = size.height
                }
        )
    }
}
