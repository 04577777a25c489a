package io.evsavan.zalravio.presentation.mobile.eventFeed

import android.os.Parcelable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.isPhone
import io.evsavan.zalravio.application.utils.date.isSameCalendarDate
import io.evsavan.zalravio.application.utils.date.toString
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventGridItem
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventListItem
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventsLazyGrid
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventsLazyList
import io.evsavan.zalravio.presentation.mobile.eventFeed.model.EventUi
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.ArchiveCalendarRow
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.advancedShadow
import io.evsavan.zalravio.ui.component.RoomsRow
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.parcelize.Parcelize

/**
 * Singleton screen; being a data object, every reference is the same instance, and it is
 * Parcelable so it can be saved with the navigation state.
 */
@Parcelize
data object EventFeedScreen : UniqueScreen(), Parcelable, ScreenTransition {
    
    @Composable
    private fun topBarSlot(screen: EventFeedScreen) {
        screen.TopBar()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun contentBody(
        padding: PaddingValues,
        pullToRefreshState: PullToRefreshState,
        viewModel: EventFeedViewModel,
        state: EventFeedViewModel.State,
        setIsDateIntervalShown: (Boolean) -> Unit,
        setIsDiaryShown: (Boolean) -> Unit,
        isEventsRefreshing: Boolean,
        pagingEventsList: LazyPagingItems<EventUi>,
        windowSize: WindowType,
        density: Density,
        selectedEventHeight: Int,
        selectedEventHeightChanged: (Int) -> Unit,
    ) {
        val layoutDirection = LocalLayoutDirection.current
        // Horizontal insets shared by the feed column and the event details overlay
        val horizontalPaddingModifier = Modifier
            .padding(
                start = padding.calculateStartPadding(layoutDirection),
                end = padding.calculateEndPadding(layoutDirection)
            )

        // Only the feed column takes the top inset. The details overlay below takes just the
        // horizontal insets, so its bottom alignment is not shifted by the top padding.
        Column(
            modifier = horizontalPaddingModifier
                .padding(top = padding.calculateTopPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The banner's appearance and removal are animated rather than making the content
            // below jump.
            AnimatedVisibility(
                visible = state.showTelegramBanner
            ) {
                TelegramBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                )
            }

            // The rooms row is omitted entirely when there are no rooms.
            if (state.rooms.isNotEmpty()) {
                RoomsRow(
                    selectedRoom = state.selectedRoom,
                    rooms = state.rooms,
                    onSelectRoom = remember { viewModel::selectRoom }
                )
            }
            // Marked as selected when the selected event types differ from the full known set,
            // i.e. an event type filter is active.
            ArchiveCalendarRow(
                onDateIntervalSelected = remember { { setIsDateIntervalShown(true) } },
                calendarDays = state.calendar,
                selectedDate = state.selectedDate,
                isSelected = state.selectedEventTypes != CameraEventType.knownEntries,
                onDateSelected = remember { viewModel::selectDate },
                onMonthSelected = remember { { setIsDiaryShown(true) } },
            )

            // The spinner reflects only the list refresh. Pulling is disabled while either the
            // list refresh or the paging refresh runs, so a second refresh cannot start on top of
            // one in progress.
            val isRefreshing = state.listRefreshInProgress
            val pullEnabled = !state.listRefreshInProgress && !isEventsRefreshing
            // Keyed on the view model so the reference is rebuilt if a different view model
            // instance is passed.
            val onRefresh = remember(viewModel) {viewModel::refreshList}

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pullToRefresh(
                        isRefreshing = isRefreshing,
                        state = pullToRefreshState,
                        enabled = pullEnabled,
                        onRefresh = onRefresh
                    ),
                contentAlignment = Alignment.TopStart
            ){

                // The empty message appears only when paging is not refreshing, so it does not
                // flash while the first page loads.
                if (pagingEventsList.itemCount == 0 && !isEventsRefreshing) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            FText(
                                stringResource(R.string.event_feed_empty_list_title),
                                style = ZalravioTheme.text.titleMedium,
                                color = ZalravioTheme.colorScheme.onSurface,
                                textAlign = TextAlign.Center,
                            )
                            VSpacer(8.dp)
                            FText(
                                stringResource(R.string.event_feed_empty_list_subtitle),
                                style = ZalravioTheme.text.body,
                                color = ZalravioTheme.colorScheme.onSurface,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }

                // The calendar is scanned to find the index of the selected date. If no entry
                // matches, no list is shown. Inside this loop the calendar is non-empty, so
                // calendar.last() below cannot throw.
                state.calendar.forEachIndexed { index, date ->
                    if (state.selectedDate.isSameCalendarDate(date.date)) {
                        when (windowSize.isPhone()) {
                            true -> {
                                // The label names the calendar entry after the selected one,
                                // formatted as "EEEE d" (weekday and day of month). It is empty
                                // when the selected date is the last entry, which is also when
                                // load more is hidden.
                                EventsLazyList(
                                    eventsPaging = pagingEventsList,
                                    labelText = state.calendar.getOrNull(index + 1)?.date?.toString("EEEE d") ?: "",
                                    showLoadMore = !isEventsRefreshing && !state.selectedDate.isSameCalendarDate(state.calendar.last().date),
                                    onLoadMore = remember { viewModel::selectPreviousDate },
                                    contentPadding = PaddingValues(
                                        start = 16.dp,
                                        top = 0.dp,
                                        end = 16.dp,
                                        bottom = with(density) { selectedEventHeight.toDp() } + 16.dp
                                    )
                                ) { event, prevEvent, nextEvent ->
                                    EventListItem(
                                        eventUi = event,
                                        showSource = state.selectedLocation == null || state.selectedLocation?.id == "common",
                                        showConnector = !(prevEvent?.startTime?.hours == event.startTime.hours),
                                        hideDate = false,
                                        isEndOfSection = !(nextEvent?.startTime?.hours == event.startTime.hours),
                                        modifier = Modifier
                                            .clickableNoIndication(
                                                onClick = remember { { viewModel.selectEvent(event) } },
                                            )
                                    )
                                }
                            }
                            // Tablets use a grid: 4 columns in landscape, 3 otherwise.
                            false -> {
                                EventsLazyGrid(
                                    eventsPaging = pagingEventsList,
                                    labelText = state.calendar.getOrNull(index + 1)?.date?.toString("EEEE d") ?: "",
                                    showLoadMore = !isEventsRefreshing && !state.selectedDate.isSameCalendarDate(state.calendar.last().date),
                                    onLoadMore = remember { viewModel::selectPreviousDate },
                                    colCount = if (windowSize is WindowType.TabletLandscape) 4 else 3,
                                    contentPadding = PaddingValues(
                                        start = 16.dp,
                                        top = 0.dp,
                                        end = 16.dp,
                                        bottom = with(density) { selectedEventHeight.toDp() } + 16.dp
                                    ),
                                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                                ) { event ->
                                    EventGridItem(
                                        eventUi = event,
                                        showSource = state.selectedLocation == null || state.selectedLocation?.id == "common",
                                        showRoom = state.selectedRoom == null || state.selectedRoom?.id == "common",
                                        expandMedia = true,
                                        modifier = Modifier
                                            .clickableNoIndication(
                                                onClick = remember { { viewModel.selectEvent(event) } },
                                            )
                                    )
                                }
                            }
                        }
                    }
                }
                // Drawn after the list so it covers the list while paging refreshes.
                if (isEventsRefreshing) {
                    EventsRefreshingPlaceholder()
                }

                // Emitted last in the box so the indicator draws above both the list and the
                // placeholder.
                PullToRefreshDefaults.Indicator(
                    state = pullToRefreshState,
                    isRefreshing = state.listRefreshInProgress,
                    modifier = Modifier.align(Alignment.TopCenter),
                    containerColor = ZalravioTheme.colorScheme.surface,
                    color = ZalravioTheme.colorScheme.primary
                )
            }
        }

        // The bottom content padding of the list and grid is the measured height of this overlay
        // converted to dp, plus 16dp. For example, 480px at density 3 gives 160dp + 16dp = 176dp,
        // so the last items can scroll clear of the details.
        Box(
            modifier = horizontalPaddingModifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The overlay grows downward from its top edge and shrinks back toward it.
            AnimatedVisibility(
                visible = state.showSelectedEvent,
                modifier = Modifier
                    .background(ZalravioTheme.colorScheme.surface)
                    .align(Alignment.BottomCenter)
                    .advancedShadow(
                        color = ZalravioTheme.colorScheme.shadow,
                        alpha = 0.15f,
                        shadowBlurRadius = 4.dp
                    ),
                enter = expandVertically(expandFrom = Alignment.Top),
                exit = shrinkVertically(shrinkTowards = Alignment.Top)
            ) {
                // Reports the rendered details height in pixels. This value is what drives the
                // list's bottom padding.
                EventDetails(
                    modifier = Modifier
                        .onSizeChanged(
                            remember {
                                { size: IntSize ->
                                    selectedEventHeightChanged(size.height)
                                }
                            }
                        )
                )
            }
        }
    }
}
