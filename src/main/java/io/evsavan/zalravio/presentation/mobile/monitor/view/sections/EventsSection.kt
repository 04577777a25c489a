/*
 * Renders the events tab of the monitor screen from the view model's state and its paged event
 * flow. Depending on that state it shows the selected day's events as a grid or a list, an empty
 * placeholder, an archive-unavailable placeholder, or a shimmer skeleton while a date switch
 * reloads. Pull-to-refresh is used to step back to the previous date with cloud data, through
 * selectDate. In the list branch, four remembered sets are keyed on the selected date and event
 * types, and three effects update them. Together they highlight events that arrive after the first
 * load and count those not yet seen in a floating indicator.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.sections

import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen.Companion.rememberViewModel
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import cafe.adriel.voyager.navigator.currentOrThrow
import com.valentinilk.shimmer.shimmer
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.date.isSameCalendarDate
import io.evsavan.zalravio.application.utils.date.toString
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents.SmartEventsRootScreen
import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.MonitorSettingsScreen
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventGridItem
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventListItem
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventsLazyGrid
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventsLazyList
import io.evsavan.zalravio.presentation.mobile.eventFeed.utils.safePeek
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.advancedShadow
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButton
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * The Box stacks its children in call order, so the placeholders composed after the grid or list
 * are drawn over it.
 */
@Composable
fun MonitorScreen.EventsSection() {
    val model = rememberViewModel()
    val windowType = currentWindowType()
    val state by model.state.collectAsState()
    val eventsLazyPagingItems = model.eventsFlow.collectAsLazyPagingItems()

    // True when the first loaded item is not on the selected date, or no item is loaded yet, and a
    // source or mediator refresh is in progress. Elvis binds tighter than &&, so the date test and
    // the loading test are combined as a whole. Example: if Tuesday is selected, the cached first
    // item is from Monday, and the refresh is Loading, the value is true. Once Tuesday items
    // arrive or the load ends, it is false. The remember keys make it recompute whenever the load
    // state or the selected date changes.
    val isRefreshingByDateSwitch by remember(eventsLazyPagingItems.loadState, state.selectedDate) {
        mutableStateOf(
            eventsLazyPagingItems.safePeek(0)?.startTime?.let { !it.isSameCalendarDate(state.selectedDate) } ?: true
                    && (eventsLazyPagingItems.loadState.source.refresh is LoadState.Loading
                    || eventsLazyPagingItems.loadState.mediator?.refresh is LoadState.Loading)
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // When the archive is unavailable, the event flow is still collected but no events are
        // shown.
        if (state.archiveAvailable) {
            // Content is composed only for a calendar entry whose date is the selected day. If no
            // entry matches, only the placeholders below can appear.
            state.cloudCalendar.forEach { entry ->
                if (state.selectedDate.isSameCalendarDate(entry.date)) {
                    // Tablet portrait gets a three-column grid with no arrival tracking. Every
                    // other window type gets the list branch with highlighting and the indicator.
                    if (windowType is WindowType.TabletPortrait) {
                        val gridState = rememberLazyGridState()
                        // The label is the previous cloud date formatted with the "EEEE d"
                        // pattern, or empty when there is none. Pull is disabled during a
                        // date-switch reload and when no earlier date exists.
                        EventsLazyGrid(
                            lazyGridState = gridState,
                            events = eventsLazyPagingItems,
                            contentPadding = PaddingValues(horizontal = 16.dp),
                            pullToRefreshLabel = state.previousAvailableDateOnCloud?.toString("EEEE d").orEmpty(),
                            pullToRefreshEnabled = !isRefreshingByDateSwitch && state.previousAvailableDateOnCloud != null,
                            onRefresh = {
                                state.previousAvailableDateOnCloud?.let {
                                    // Pulling selects the earlier day instead of reloading the
                                    // current one. That changes the selected date and so resets
                                    // the date-keyed state.
                                    model.selectDate(it)
                                }
                            },
                            columnsCount = 3,
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            hourTextStyle = ZalravioTheme.text.footnote,
                        ) { event ->
                            EventGridItem(
                                event = event,
                                showLocationName = false,
                                showRoomName = false,
                                showSubtitle = true,
                                modifier = Modifier.clickableNoIndication { model.onEventClick(event) }
                            )
                        }
                    } else {
                        // The list state is needed both by the effects that read scroll position
                        // and by the indicator click that scrolls back to the top.
                        val listState = rememberLazyListState()
                        val scope = rememberCoroutineScope()
                        // derivedStateOf makes readers react only when the boolean flips, not on
                        // every scroll offset change. The arrival effect reads it at the moment a
                        // batch arrives.
                        val isAtTop by remember { derivedStateOf { listState.firstVisibleItemIndex == 0 } }

                        // Holds the start time of the newest event in the last snapshot. It is
                        // null before the first baseline and after an empty snapshot, and it is
                        // reset whenever the date or type filter changes.
                        var latestKnownEventTimeMillis by remember(state.selectedDate, state.selectedEventTypes) { mutableStateOf<Long?>(null) }
                        // Holds every id seen since the keys last changed. While it is empty, no
                        // baseline has been taken yet.
                        var knownEventIds by remember(state.selectedDate, state.selectedEventTypes) { mutableStateOf(emptySet<String>()) }
                        // Holds the ids counted by the floating indicator. It is cleared on
                        // reaching the top or on tapping the indicator.
                        var indicatorEventIds by remember(state.selectedDate, state.selectedEventTypes) { mutableStateOf(emptySet<String>()) }
                        // Holds the ids drawn highlighted until their row becomes visible.
                        var liveOverlayEventIds by remember(state.selectedDate, state.selectedEventTypes) { mutableStateOf(emptySet<String>()) }

                        // Detects events arriving after the first load to highlight them and count them in the indicator
                        LaunchedEffect(eventsLazyPagingItems, state.selectedDate, state.selectedEventTypes) {
                            // Emits id and start-time pairs of the loaded items each time the
                            // paging snapshot changes.
                            snapshotFlow { eventsLazyPagingItems.itemSnapshotList.items.map { event -> event.id to event.startTime.time } }
                                .collect { snapshot ->
                                    val currentEventIds = snapshot.map { it.first }.toSet()

                                    // The first non-empty snapshot becomes the baseline and
                                    // highlights nothing. An empty first snapshot leaves the set
                                    // empty, so the baseline is taken at the next one instead.
                                    if (knownEventIds.isEmpty()) {
                                        knownEventIds = currentEventIds
                                        latestKnownEventTimeMillis = snapshot.maxOfOrNull { it.second }
                                        indicatorEventIds = emptySet()
                                    } else {
                                        // An event counts as arrived only if its id is unseen and
                                        // it starts strictly after the newest known time. Example:
                                        // with a newest time of 10:00, a new item at 10:05 counts,
                                        // but an older page bringing an unseen 09:30 item does
                                        // not. A null newest time falls back to 0, so every unseen
                                        // id qualifies.
                                        val arrivedIds = snapshot
                                            .filter { (id, startTime) ->
                                                id !in knownEventIds && startTime > (latestKnownEventTimeMillis ?: 0L)
                                            }
                                            .map { it.first }

                                        if (arrivedIds.isNotEmpty()) {
                                            // Arrivals are always highlighted, whether or not the
                                            // list is at the top.
                                            liveOverlayEventIds = liveOverlayEventIds + arrivedIds
                                            // At the top the new rows are already on screen, so
                                            // the indicator is cleared instead of grown.
                                            indicatorEventIds = if (isAtTop) {
                                                emptySet()
                                            } else {
                                                indicatorEventIds + arrivedIds
                                            }
                                        }

                                        // The set grows as a union, so an id that drops out of a
                                        // snapshot and comes back is not counted again.
                                        knownEventIds = knownEventIds + currentEventIds
                                        // This is recomputed from the current snapshot only, not
                                        // combined with the previous value. An empty snapshot sets
                                        // it back to null.
                                        latestKnownEventTimeMillis = snapshot.maxOfOrNull { it.second }
                                    }
                                }
                        }

                        // distinctUntilChanged limits this to real transitions, so the indicator
                        // empties each time the user scrolls back to the top.
                        LaunchedEffect(listState) {
                            snapshotFlow { listState.firstVisibleItemIndex == 0 }
                                .distinctUntilChanged()
                                .collect { atTop ->
                                    if (atTop) {
                                        indicatorEventIds = emptySet()
                                    }
                                }
                        }

                        // Maps visible list indices to event ids through safePeek, dropping
                        // indices that resolve to nothing. Any highlighted id that shows up on
                        // screen loses its highlight.
                        LaunchedEffect(listState, eventsLazyPagingItems) {
                            snapshotFlow { listState.layoutInfo.visibleItemsInfo.mapNotNull { item -> eventsLazyPagingItems.safePeek(item.index)?.id } }
                                .collect { visibleIds ->
                                    if (visibleIds.isNotEmpty()) {
                                        // Skipping empty emissions avoids reassigning the set, and
                                        // so avoids a needless recomposition, when nothing is laid
                                        // out yet.
                                        liveOverlayEventIds = liveOverlayEventIds - visibleIds.toSet()
                                    }
                                }
                        }

                        // Rows are grouped by start hour. A row gets a header when it is first or
                        // its hour differs from the previous row, and it closes the section when
                        // the next row is absent or in another hour. Example: for rows at 10:50,
                        // 10:20 and 09:40, the first gets a header, the second closes the 10
                        // section, and the third both opens and closes the 9 section.
                        EventsLazyList(
                            lazyListState = listState,
                            events = eventsLazyPagingItems,
                            pullToRefreshLabel = state.previousAvailableDateOnCloud?.toString("EEEE d").orEmpty(),
                            pullToRefreshEnabled = !isRefreshingByDateSwitch && state.previousAvailableDateOnCloud != null,
                            onRefresh = {
                                state.previousAvailableDateOnCloud?.let {
                                    // This is the same previous-date step as in the grid branch.
                                    model.selectDate(it)
                                }
                            },
                            eventListItem = { event, previousEvent, nextEvent ->
                                val isFirstEventInNewHour = previousEvent?.startTime?.hours != event.startTime.hours
                                val isLastEventInHour = nextEvent?.startTime?.hours != event.startTime.hours
                                EventListItem(
                                    event = event,
                                    showLocationName = false,
                                    showRoomName = false,
                                    showHourHeader = isFirstEventInNewHour || previousEvent == null,
                                    isLastInSection = isLastEventInHour,
                                    hourTextStyle = ZalravioTheme.text.footnote,
                                    modifier = Modifier
                                        .padding(horizontal = 16.dp)
                                        .clickableNoIndication { model.onEventClick(event) },
                                    highlighted = event.id in liveOverlayEventIds
                                )
                            }
                        )

                        // The indicator is pinned to the bottom-end corner and scales in while any
                        // counted ids remain.
                        AnimatedVisibility(
                            visible = indicatorEventIds.isNotEmpty(),
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .padding(
                                    end = 28.dp,
                                    bottom = 28.dp
                                ),
                            enter = scaleIn(),
                            exit = scaleOut()
                        ) {
                            // Tapping clears the count immediately and animates to the first item
                            // in the remembered scope. Reaching the top also triggers the clearing
                            // effect above, which then finds nothing left to clear.
                            NewEventsIndicator(
                                count = indicatorEventIds.size,
                                onClick = {
                                    indicatorEventIds = emptySet()
                                    scope.launch {
                                        listState.animateScrollToItem(0)
                                    }
                                }
                            )
                        }
                    }
                }
            }
            // This is shown once no items are loaded and no date-switch reload is running, so it
            // does not flash during a day change. Scrolling is turned off here, and it appears
            // even when no calendar entry matched.
            if (eventsLazyPagingItems.itemCount == 0 && !isRefreshingByDateSwitch) {
                EventsEmptyPlaceholder(state, scrollEnabled = false)
            }
        } else {
            // This replaces all event content when archive access is unavailable.
            EventsArchiveUnavailablePlaceholder()
        }
        // The skeleton is composed last, so it covers the list and placeholders while the day
        // switches.
        if (isRefreshingByDateSwitch) EventsRefreshingPlaceholder()
    }
}

/**
 * The 56 by 60 outer box is taller than the 48 dp circle, leaving room for the count badge to sit
 * at the top centre, overlapping the circle's edge.
 */
@Composable
private fun NewEventsIndicator(
    count: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier applies to the outer box, while the click handler is attached only to
    // the inner circle.
    Box(
        modifier = modifier.size(width = 56.dp, height = 60.dp)
    ) {
        // The shadow is applied before the clip, so it is drawn outside the circle instead of
        // being cut off.
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(48.dp)
                .advancedShadow(
                    color = ZalravioTheme.colorScheme.shadow,
                    alpha = 0.2f,
                    shadowBlurRadius = 24.dp,
                    cornersRadius = 8.dp,
                    offsetY = 4.dp
                )
                .clip(CircleShape)
                .background(ZalravioTheme.colorScheme.surface)
                .clickableNoIndication(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // The icon has no content description, so accessibility services give it no label.
            Icon(
                painter = painterResource(R.drawable.ic_chevron_up),
                contentDescription = null,
                tint = ZalravioTheme.colorScheme.onPrimaryContainer
            )
        }

        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .size(20.dp)
                .clip(CircleShape)
                .background(ZalravioTheme.colorScheme.primary),
            contentAlignment = Alignment.Center
        ) {
            // The count is capped at two digits. For example, 7 shows "7" and 120 shows "99+".
            FText(
                text = count.takeIf { it <= 99 }?.toString() ?: "99+",
                style = ZalravioTheme.text.footnote,
                color = ZalravioTheme.colorScheme.onPrimary
            )
        }
    }
}

/**
 * The vertical scroll lets the centred text still be reached on very short viewports.
 */
@Composable
private fun EventsArchiveUnavailablePlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FText(
                text = stringResource(R.string.monitor_archive_not_available_events_title),
                style = ZalravioTheme.text.headline,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
            VSpacer(8.dp)
            FText(
                text = stringResource(R.string.monitor_archive_not_available_events_subtitle),
                style = ZalravioTheme.text.secondaryText,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The subtitle and settings button appear only with full access. The button also needs a platform
 * whose settings are available and a non-null device id.
 */
@Composable
private fun EventsEmptyPlaceholder(
    state: MonitorViewModel.State,
    scrollEnabled: Boolean = true,
) {
    // currentOrThrow throws if no bottom sheet navigator is provided above this composable.
    val sheetNavigator = LocalBottomSheetNavigator.currentOrThrow
    // With scrolling off, the column simply centres in the available box.
    val scrollModifier = if (scrollEnabled) Modifier.verticalScroll(rememberScrollState()) else Modifier

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .then(scrollModifier)
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FText(
                text = stringResource(R.string.monitor_events_empty_title),
                style = ZalravioTheme.text.headline,
                color = ZalravioTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center
            )
            if (state.fullAccess) {
                VSpacer(8.dp)
                FText(
                    text = stringResource(R.string.monitor_events_empty_subtitle),
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
                VSpacer()
                // The platform value is used only as a gate. The color scheme is read during
                // composition because the onClick lambda cannot read theme values. The sheet opens
                // with the settings screen first and the smart events screen second, and is forced
                // to full height.
                state.platform?.takeIf { it.settingsAvailable() }?.let { _ ->
                    state.deviceId?.let { deviceId ->
                        val colorScheme = ZalravioTheme.colorScheme
                        val title = stringResource(R.string.monitor_detection_settings_button)
                        FTextButton(
                            text = title,
                            onClick = {
                                sheetNavigator.show(
                                    screens = listOf(
                                        MonitorSettingsScreen(
                                            cameraId = state.cameraId
                                        ),
                                        SmartEventsRootScreen(deviceId, state.cameraId)
                                    ),
                                    forceMaxHeight = true,
                                    containerColor = colorScheme.surfaceContainer
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The skeleton approximates the list layout: each pass draws a small label-sized pill and a 128 dp
 * card, and the whole column shimmers together.
 */
@Composable
private fun EventsRefreshingPlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
    ) {
        Column(
            modifier = Modifier
                .shimmer(),
            horizontalAlignment = Alignment.Start
        ) {
            val placeholderColor = ZalravioTheme.colorScheme.outlineVariant
            // Ten rows are drawn, and anything beyond the viewport is clipped, because this column
            // does not scroll.
            repeat(10) {
                Box(
                    modifier = Modifier
                        .size(
                            width = 55.dp,
                            height = 20.dp
                        )
                        .background(
                            color = placeholderColor,
                            shape = RoundedCornerShape(8.dp)
                        )
                )
                VSpacer(12.dp)
                Box(
                    modifier = Modifier
                        .height(128.dp)
                        .fillMaxWidth()
                        .background(
                            color = placeholderColor,
                            shape = RoundedCornerShape(8.dp)
                        )
                )
                VSpacer(12.dp)
            }
        }
    }
}
