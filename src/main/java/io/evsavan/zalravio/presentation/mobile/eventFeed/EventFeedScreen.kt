/*
 * Shows a day-by-day feed of camera events as a paged list on phones or a grid on larger windows.
 * It offers location, room, date and event-type filters, a Telegram banner, and a bottom overlay
 * that plays the selected event. Content gets EventFeedViewModel from its factory with the
 * screen's init params, collects its Orbit state and paging flow, and forwards lifecycle start,
 * stop, resume and pause to it. User actions go back to the model as calls such as selectDate,
 * selectRoom or selectEvent, and the new state drives recomposition. The overlay's measured height
 * is kept in Content and fed back into the feed as bottom padding.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed

import io.evsavan.zalravio.locations.model.RoomSimpleUi
import java.util.Date
import android.os.Parcelable
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.transitions.ScreenTransition
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.date.isAfterCalendarDate
import io.evsavan.zalravio.application.utils.date.isBeforeCalendarDate
import io.evsavan.zalravio.application.utils.date.isSameCalendarDate
import io.evsavan.zalravio.application.utils.date.toDate
import io.evsavan.zalravio.application.utils.navigator.NoScreenTransition
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.eventFeed.utils.safePeek
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.ArchiveDatePickerDialog
import io.evsavan.zalravio.ui.FModalBottomSheet
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.parcelize.Parcelize
import org.orbitmvi.orbit.compose.collectAsState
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
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.isPhone
import io.evsavan.zalravio.application.utils.date.toString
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
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.State
import com.valentinilk.shimmer.shimmer
import io.evsavan.zalravio.presentation.mobile.eventFeed.components.EventTypesFilter
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.ui.component.FMenuItem
import io.evsavan.zalravio.ui.component.MenuButtonWithDropdown
import androidx.compose.material3.Icon
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.style.TextOverflow
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.locations.location.view.LocationListScreen
import io.evsavan.zalravio.presentation.mobile.telegramNotifications.TelegramNotificationsScreen
import io.evsavan.zalravio.ui.component.LocationsDropdownMenu
import io.evsavan.zalravio.ui.theme.FColorScheme
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.ColorFilter
import io.evsavan.zalravio.ui.component.FButtonDefaults
import io.evsavan.zalravio.ui.component.FButton
import io.evsavan.zalravio.ui.component.FIcon
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import io.evsavan.zalravio.application.utils.date.toHMSString
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.presentation.mobile.main.tabs.LocalMainNavController
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainNavController
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import android.os.Parcel
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.Dp
import cafe.adriel.voyager.core.stack.StackEvent

/**
 * A Voyager screen made Parcelable by the Parcelize plugin, so its optional initParams are written
 * along with it whenever the screen is parceled; its screen transition is delegated to
 * NoScreenTransition.
 */
@Parcelize
class EventFeedScreen(
    private val initParams: EventFeedInitParams? = null
) : UniqueScreen(), ScreenTransition by NoScreenTransition(), Parcelable {

    /**
     * Builds the screen. It holds the dialog, sheet and overlay-height flags, derives the loading
     * flag, keeps the selected date in step with the loaded items, and lays out the top bar, feed
     * and filter sheet.
     */
    @Composable
    override fun Content() {
        // The factory receives initParams, so the model is created with them; TopBar,
        // TelegramBanner and EventDetails fetch EventFeedViewModel with getScreenModel without a
        // factory.
        val viewModel: EventFeedViewModel =
            getScreenModel<EventFeedViewModel, EventFeedViewModel.Factory> { it.create(initParams) }
        // The raw State is kept alongside the delegated value so filterSheetContent can read
        // .value inside the sheet's own content lambda.
        val stateHolder = viewModel.collectAsState()
        val state by stateHolder
        // Chooses between the list and the grid inside contentBody, and sets the grid's column
        // count.
        val windowType = currentWindowType()

        // Raised by the calendar row's filter button through setIsDiaryShown and lowered by the
        // sheet's dismiss request.
        var isSheetShown by remember { mutableStateOf(false) }

        // Raised by the calendar row's picker button through setIsDateIntervalShown; only the
        // dialog's onDismiss lowers it.
        var isDatePickerShown by remember { mutableStateOf(false) }

        // Used in contentBody to turn the overlay height, measured in pixels, into dp for the
        // bottom padding.
        val density = LocalDensity.current
        // Holds the last pixel height reported by the EventDetails overlay; it is written through
        // writeInt and passed to contentBody as selectedEventHeight.
        val pageIndex = remember { mutableIntStateOf(0) }

        // Paged events for the current filters. They drive the list or grid, the empty state, the
        // loading flag and the date-adjusting effect below.
        val events = viewModel.eventsFlow.collectAsLazyPagingItems()
        // Shows loading only while the first loaded event is not yet on the selected day
        val isLoading by remember(
            events.loadState,
            state.selectedDate
        ) {
            // Recomputed only when the load state or the selected date changes, because those are
            // the remember keys.
            mutableStateOf(
                if (events.safePeek(0)?.startTime?.isSameCalendarDate(state.selectedDate) == true) {
                    false
                } else {
                    events.loadState.source.refresh is LoadState.Loading
                            || events.loadState.mediator?.refresh is LoadState.Loading
                }
            )
        }


        // Shared by the pullToRefresh modifier and the indicator in contentBody, so both follow
        // the same gesture.
        val pullToRefreshState = rememberPullToRefreshState()

        // Reruns whenever the loaded item list changes. It compares the selected date with the
        // model's current event date to decide whether to move the selection.
        LaunchedEffect(events.itemSnapshotList.items) {
            with(events) {
                // currentDate comes from the model. The branches below read the selected date from
                // stateFlow.value, so they see the latest state rather than the value captured at
                // composition.
                val currentDate = viewModel.getCurrentEventDate()
                val safeItems = itemSnapshotList.items
                if (safeItems.isNotEmpty()) {
                    // Finds the first item that meets the rule for the selected day's position
                    // relative to currentDate. indexOfFirst gives -1 when nothing matches, and the
                    // following coerceAtLeast turns that into 0.
                    val targetIndex = safeItems.indexOfFirst {
                        when {
                            // Selected day earlier than currentDate's day: the target is the first
                            // event that starts on a day before the selected day.
                            viewModel.container.stateFlow.value.selectedDate.isBeforeCalendarDate(currentDate) ->
                                it.startTime.isBeforeCalendarDate(viewModel.container.stateFlow.value.selectedDate)

                            // Selected day later than currentDate's day: the first item always
                            // matches, so the target is index 0.
                            viewModel.container.stateFlow.value.selectedDate.isAfterCalendarDate(currentDate) ->
                                true

                            else -> {
                                // Same day: if the first loaded event is already on a later day
                                // than currentDate, nothing matches and the index ends up 0.
                                // Otherwise the target is the first event before currentDate's
                                // day.
                                if (safePeek(0)?.startTime?.isAfterCalendarDate(currentDate) == true) {
                                    false
                                } else {
                                    it.startTime.isBeforeCalendarDate(currentDate)
                                }
                            }
                        }
                    }.coerceAtLeast(0)

                    // Acts only when the target event starts at exactly currentDate (Date
                    // equality, to the millisecond), currentDate is on a different day from the
                    // selected one, and no refresh is running. Example: the 5th is selected and
                    // currentDate is the 4th at 18:00:00.000. If index 0 holds that event, the
                    // date of the item at index 1 is selected.
                    if (safeItems[targetIndex].startTime == currentDate &&
                        !currentDate.isSameCalendarDate(viewModel.container.stateFlow.value.selectedDate) &&
                        loadState.refresh !is LoadState.Loading
                    ) {
                        // Needs a second loaded item. get(1), unlike peeking, counts as an access
                        // for paging.
                        if (itemCount > 1) get(1)?.let { event -> viewModel.selectDate(event.startTime) }
                    }
                }
            }
        }

        // Calls onStart when the lifecycle reaches STARTED, or when the effect enters while
        // already started. It calls onStop on stop or when the effect leaves composition; the
        // viewModel key restarts the pair if the instance changes.
        LifecycleStartEffect(viewModel) {
            viewModel.onStart()
            onStopOrDispose { viewModel.onStop() }
        }

        // The lifecycle nests this inside the start/stop span: onResume follows onStart, and
        // onPause comes before onStop.
        LifecycleResumeEffect(viewModel) {
            viewModel.onResume()
            onPauseOrDispose { viewModel.onPause() }
        }

        // Always composed, with showDialog switching it on and off. A confirmed date is converted
        // by toDate and passed to selectDate; closing is left to onDismiss.
        ArchiveDatePickerDialog(
            showDialog = isDatePickerShown,
            onDismiss = { isDatePickerShown = false },
            onConfirm = { date ->
                viewModel.selectDate(date.toDate())
            },
            calendar = state.calendar,
            selectedDate = state.selectedDate
        )

        // The topBar slot passes this screen to topBarSlot. The content slot's PaddingValues
        // become contentBody's padding, and the height callback writes into pageIndex.
        Scaffold(
            topBar = {
                topBarSlot(
                    screen = this,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            content = {
                contentBody(
                    pullToRefreshState = pullToRefreshState,
                    viewModel = viewModel,
                    state = state,
                    setIsDateIntervalShown = { isDatePickerShown = it },
                    setIsDiaryShown = { isSheetShown = it },
                    isEventsRefreshing = isLoading,
                    pagingEventsList = events,
                    windowSize = windowType,
                    density = density,
                    selectedEventHeight = pageIndex.intValue,
                    selectedEventHeightChanged = { writeInt(pageIndex, it) },
                    padding = it
                )
            }
        )

        // Hosts the event-type filter; its flag is the one raised by the filter button in
        // contentBody.
        FModalBottomSheet(
            show = isSheetShown,
            onDismissRequest = { isSheetShown = false },
            skipPartiallyExpanded = true,
            content = { filterSheetContent(stateHolder, viewModel, this) }
        )
    }

    /**
     * Draws the given screen's TopBar.
     */
    @Composable
    private fun topBarSlot(screen: EventFeedScreen) {
        screen.TopBar()
    }

    /**
     * Emits two siblings into the scaffold's content slot. The first is a column with the banner,
     * rooms row, calendar row and refreshable feed; the second is a full-size box whose
     * bottom-aligned overlay shows the selected event. The overlay's height goes out through
     * selectedEventHeightChanged and comes back as selectedEventHeight for the feed's bottom
     * padding.
     */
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
        // Start and end are resolved with the current layout direction, so the scaffold's insets
        // land on the correct sides in right-to-left layouts.
        val layoutDirection = LocalLayoutDirection.current
        // Horizontal insets shared by the feed column and the event details overlay
        val horizontalPaddingModifier = Modifier
            .padding(
                start = padding.calculateStartPadding(layoutDirection),
                end = padding.calculateEndPadding(layoutDirection)
            )

        // Only this column takes the top inset. The overlay box below uses the horizontal insets
        // alone, so it can anchor to the bottom of the full area.
        Column(
            modifier = horizontalPaddingModifier
                .padding(top = padding.calculateTopPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The banner expands and collapses with the default AnimatedVisibility transitions as
            // showTelegramBanner changes.
            AnimatedVisibility(
                visible = state.showTelegramBanner
            ) {
                TelegramBanner(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                )
            }

            // The rooms row is skipped entirely when the state has no rooms.
            if (state.rooms.isNotEmpty()) {
                // The click lambda is remembered without keys, so the instance from the first
                // composition is kept; it calls selectRoom on the viewModel captured at that time.
                RoomsRow(
                    currentRoom = state.selectedRoom,
                    rooms = state.rooms,
                    onRoomClick = remember { { room: RoomSimpleUi -> viewModel.selectRoom(room); Unit } }
                )
            }
            // isFilterSelected is true whenever the selected types differ from
            // CameraEventType.knownEntries, which marks the filter button as active. The picker
            // and filter clicks only raise flags owned by Content. Their lambdas are remembered
            // without keys, which works because each setter writes the same remembered state.
            ArchiveCalendarRow(
                onDatePickerClick = remember { { setIsDateIntervalShown(true) } },
                calendar = state.calendar,
                selectedDate = state.selectedDate,
                isFilterSelected = state.selectedEventTypes != CameraEventType.knownEntries,
                onDateClick = remember { { date: Date -> viewModel.selectDate(date); Unit } },
                onFilterClick = remember { { setIsDiaryShown(true) } },
            )

            // The indicator spins only for a list refresh the user started. The gesture is also
            // blocked while the paging refresh is shown, so a pull is not accepted while either
            // refresh runs.
            val isRefreshing = state.listRefreshInProgress
            val pullEnabled = !state.listRefreshInProgress && !isEventsRefreshing
            // Keyed on viewModel, so the refresh lambda is rebuilt only if the model instance
            // changes.
            val onRefresh = remember(viewModel) { { viewModel.refreshList(); Unit } }

            // Children are stacked in this box and drawn in order: the empty message, the feed,
            // the shimmer placeholder and the indicator.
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

                // The empty message appears only after loading has ended with no events loaded;
                // while refreshing, the placeholder shows instead.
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

                // Walks the calendar to find the entry for the selected day. The list or grid is
                // emitted inside the matching entry, so its index can name the neighbouring entry.
                state.calendar.forEachIndexed { index, date ->
                    if (state.selectedDate.isSameCalendarDate(date.date)) {
                        // Phones get a single-column list with hour headers; every other window
                        // type gets a grid.
                        when (windowSize.isPhone()) {
                            // showHourHeader is true when there is no previous event or it starts
                            // in a different hour (Date.hours, local 0-23), and isLastInSection
                            // applies the same test to the next event. Example: 14:50 followed by
                            // 15:05 puts a header above the second event. Location and room names
                            // appear when nothing is selected or the selected id is "common".
                            true -> {
                                // The pull label is the next calendar entry's date formatted with
                                // "EEEE d", or empty past the end. The pull is disabled on the
                                // last calendar entry; when enabled, it calls selectPreviousDate.
                                EventsLazyList(
                                    events = pagingEventsList,
                                    pullToRefreshLabel = state.calendar.getOrNull(index + 1)?.date?.toString("EEEE d") ?: "",
                                    pullToRefreshEnabled = !isEventsRefreshing && !state.selectedDate.isSameCalendarDate(state.calendar.last().date),
                                    onRefresh = remember { { viewModel.selectPreviousDate(); Unit } },
                                    contentPadding = PaddingValues(
                                        start = 16.dp,
                                        top = 0.dp,
                                        end = 16.dp,
                                        bottom = with(density) { selectedEventHeight.toDp() } + 16.dp
                                    )
                                ) { event, prevEvent, nextEvent ->
                                    EventListItem(
                                        event = event,
                                        showLocationName = state.selectedLocation == null || state.selectedLocation?.id == "common",
                                        showRoomName = state.selectedRoom == null || state.selectedRoom?.id == "common",
                                        showHourHeader = !(prevEvent?.startTime?.hours == event.startTime.hours),
                                        isLastInSection = !(nextEvent?.startTime?.hours == event.startTime.hours),
                                        modifier = Modifier
                                            .clickableNoIndication(
                                                onClick = remember { { viewModel.selectEvent(event) } },
                                            )
                                    )
                                }
                            }
                            // Grid branch: TabletLandscape gets 4 columns, and any other non-phone
                            // window gets 3.
                            false -> {
                                // calendar.last() is reached only inside the loop, so the calendar
                                // is non-empty there. The bottom padding is the overlay height
                                // plus 16dp so the last items can scroll clear of the overlay.
                                // Example: 300 px at density 2.0 becomes 150dp, giving 166dp;
                                // before any height is reported the value is 0 px, leaving 16dp.
                                EventsLazyGrid(
                                    events = pagingEventsList,
                                    pullToRefreshLabel = state.calendar.getOrNull(index + 1)?.date?.toString("EEEE d") ?: "",
                                    pullToRefreshEnabled = !isEventsRefreshing && !state.selectedDate.isSameCalendarDate(state.calendar.last().date),
                                    onRefresh = remember { { viewModel.selectPreviousDate(); Unit } },
                                    columnsCount = if (windowSize is WindowType.TabletLandscape) 4 else 3,
                                    contentPadding = PaddingValues(
                                        start = 16.dp,
                                        top = 0.dp,
                                        end = 16.dp,
                                        bottom = with(density) { selectedEventHeight.toDp() } + 16.dp
                                    ),
                                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                                ) { event ->
                                    EventGridItem(
                                        event = event,
                                        showLocationName = state.selectedLocation == null || state.selectedLocation?.id == "common",
                                        showRoomName = state.selectedRoom == null || state.selectedRoom?.id == "common",
                                        showSubtitle = true,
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
                // Drawn on top of the feed while isEventsRefreshing holds.
                if (isEventsRefreshing) {
                    EventsRefreshingPlaceholder()
                }

                // Reflects only the user-started list refresh; the paging refresh uses the
                // placeholder instead.
                PullToRefreshDefaults.Indicator(
                    state = pullToRefreshState,
                    isRefreshing = state.listRefreshInProgress,
                    modifier = Modifier.align(Alignment.TopCenter),
                    containerColor = ZalravioTheme.colorScheme.surface,
                    color = ZalravioTheme.colorScheme.primary
                )
            }
        }

        // Fills the same area as the column above and is emitted after it, so the overlay draws on
        // top of the feed.
        Box(
            modifier = horizontalPaddingModifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Anchored to the bottom; it expands from its top edge and shrinks back towards it.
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
                // Reports the overlay's height in pixels on every size change. The callback is
                // remembered without keys, which works because it writes into state owned by
                // Content.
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

    // Content of the event type filter bottom sheet.
    @Composable
    private fun filterSheetContent(
        state: State<EventFeedViewModel.State>,
        model: EventFeedViewModel,
        sheetScope: ColumnScope
    ) {
        // The state is read here, inside the sheet content. Each toggle passes only the type to
        // selectEventType and drops the checked flag, so the model receives the type alone.
        val filtersState = state.value
        EventTypesFilter(
            selectedEventTypes = filtersState.selectedEventTypes,
            onTypeSelectionChanged = remember {
                { type: CameraEventType, _: Boolean -> model.selectEventType(type) }
            }
        )
    }

    /**
     * A skeleton of ten label-and-card pairs under one shimmer. Each pair is 28 + 12 + 128 + 12 =
     * 180dp tall, about 1800dp in all.
     */
    @Composable
    private fun EventsRefreshingPlaceholder() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // One colour for every block, taken from the theme's outlineVariant.
            val dimmedColor = ZalravioTheme.colorScheme.outlineVariant
            // The shimmer modifier on the column animates all blocks together.
            Column(
                modifier = Modifier
                    .shimmer(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                repeat(10) {
                    // Block shaped like an hour label, 55 by 28dp.
                    Box(
                        modifier = Modifier
                            .size(55.dp, 28.dp)
                            .background(dimmedColor, RoundedCornerShape(8.dp))
                    )
                    VSpacer(12.dp)
                    // Block shaped like an event card, full width and 128dp tall.
                    Box(
                        modifier = Modifier
                            .height(128.dp)
                            .fillMaxWidth()
                            .background(dimmedColor, RoundedCornerShape(8.dp))
                    )
                    VSpacer(12.dp)
                }
            }
        }
    }

    /**
     * Top app bar with the location menu as its title and, while the banner is hidden, a menu
     * whose single item opens the Telegram notifications sheet. Both navigators are required:
     * currentOrThrow throws when its local holds none.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun TopBar() {
        // Pushes full screens such as LocationListScreen; the bottom-sheet navigator below shows
        // the Telegram screen as a sheet.
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow

        val model = getScreenModel<EventFeedViewModel>()

        val state = model.collectAsState()
        // Passed down as a MutableState so topBarLocationMenu can toggle and read it through the
        // companion helpers.
        val showLocationDropdown = remember { mutableStateOf(false) }
        var isTelegramMenuOpen by remember { mutableStateOf(false) }

        // Read during composition and handed to openNotificationsSheet, which runs from a click
        // handler.
        val scheme = ZalravioTheme.colorScheme

        Column {
            TopAppBar(
                title = {
                    // The selected location with its dropdown of all locations.
                    topBarLocationMenu(navigator, showLocationDropdown, state, model)
                },
                actions = {
                    if (!state.value.showTelegramBanner) {
                        // The banner and this menu are alternative entry points, since the menu
                        // appears only while showTelegramBanner is false. The item closes the menu
                        // before showing the sheet.
                        MenuButtonWithDropdown(
                            onButtonClick = { isTelegramMenuOpen = true },
                            dropdownExpanded = isTelegramMenuOpen,
                            onDismissDropdownRequest = { isTelegramMenuOpen = false },
                            items = {
                                FMenuItem(
                                    title = stringResource(R.string.event_feed_action_menu_telegram),
                                    leadingIconPainter = painterResource(R.drawable.ic_telegram_18),
                                    onItemClick = {
                                        isTelegramMenuOpen = false
                                        openNotificationsSheet(
                                            bottomSheetNavigator,
                                            scheme,
                                            mutableStateOf(true)
                                        )
                                    }
                                )
                            },
                            containerColor = ZalravioTheme.colorScheme.surface
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer
                )
            )
        }
    }

    /**
     * Title row showing the selected location's title, or an empty string when none is selected.
     * Tapping it toggles the dropdown, and the chevron turns 180 degrees while the dropdown is
     * open.
     */
    @Composable
    private fun topBarLocationMenu(
        navigator: Navigator,
        showLocationDropdown: MutableState<Boolean>,
        state: State<EventFeedViewModel.State>,
        model: EventFeedViewModel,
    ) {
        Row(
            modifier = Modifier.clickableNoIndication {
                setDropdownExpanded(showLocationDropdown, !isDropdownExpanded(showLocationDropdown))
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            FText(
                text = currentState(state).selectedLocation?.title.orEmpty(),
                style = ZalravioTheme.text.titleLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Icon(
                painter = painterResource(R.drawable.ic_chevron_down),
                contentDescription = null,
                modifier = Modifier.rotate(if (isDropdownExpanded(showLocationDropdown)) 180f else 0f),
            )
        }

        // Choosing a location calls selectLocation, and the extra item pushes LocationListScreen.
        // Every path, dismissal included, closes the dropdown.
        LocationsDropdownMenu(
            expanded = isDropdownExpanded(showLocationDropdown),
            onDismissRequest = {
                setDropdownExpanded(showLocationDropdown, false)
            },
            items = currentState(state).locations,
            onItemClick = {
                model.selectLocation(it)
                setDropdownExpanded(showLocationDropdown, false)
            },
            onExtraItemClick = {
                navigator.push(LocationListScreen())
                setDropdownExpanded(showLocationDropdown, false)
            },
        )
    }

    /**
     * Sets the passed flag to false, then shows TelegramNotificationsScreen on the bottom-sheet
     * navigator using the surfaceContainer colour from the given scheme. It is not composable, so
     * it can run from a click.
     */
    private fun openNotificationsSheet(
        navigator: FBottomSheetNavigator,
        scheme: FColorScheme,
        showNotificationsSheet: MutableState<Boolean>,
    ) {
        setSheetExpanded(showNotificationsSheet, false)
        navigator.show(
            screen = TelegramNotificationsScreen(),
            containerColor = scheme.surfaceContainer,
        )
    }

    /**
     * Card inviting the user to connect Telegram. The connect button hides the banner and opens
     * the notifications sheet, while the close icon only hides the banner.
     */
    @Composable
    private fun TelegramBanner(
        modifier: Modifier = Modifier,
    ) {
        val navigator = LocalBottomSheetNavigator.currentOrThrow
        val colorScheme = ZalravioTheme.colorScheme
        val viewModel = getScreenModel<EventFeedViewModel>()

        Box(
            modifier = modifier
                .background(
                    color = ZalravioTheme.colorScheme.surface,
                    shape = RoundedCornerShape(12.dp),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.img_telegram_logo),
                    contentDescription = null,
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally),
                )

                VSpacer()

                FText(
                    text = stringResource(R.string.event_feed_tg_banner_title),
                    style = ZalravioTheme.text.titleMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                )

                VSpacer()

                FText(
                    text = stringResource(R.string.event_feed_tg_banner_subtitle),
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center,
                )

                VSpacer()

                // hideTelegramBanner is called first and the sheet is shown second, both in the
                // same click.
                FButton(
                    title = stringResource(R.string.event_feed_tg_banner_connect_button),
                    buttonColors = FButtonDefaults.secondaryButtonColors(),
                    onClick = {
                        viewModel.hideTelegramBanner()
                        navigator.show(
                            screen = TelegramNotificationsScreen(),
                            containerColor = colorScheme.surfaceContainer,
                        )
                    },
                )
            }

            // Pinned to the card's top end, over the column's padding area.
            IconButton(
                onClick = viewModel::hideTelegramBanner,
                modifier = Modifier.align(Alignment.TopEnd),
            ) {
                FIcon(
                    painter = painterResource(R.drawable.ic_close_12),
                    tint = ZalravioTheme.colorScheme.onSurface,
                    contentDescription = null,
                )
            }
        }
    }

    /*
     * The EventDetails composable shows the selected event's player, its camera
     * and time, and the actions to open it in the monitor or to unselect it.
     */
    @Composable
    private fun EventDetails(modifier: Modifier = Modifier) {
        // Context used to build the PlayerView below.
        val context = LocalContext.current
        val screenModel = getScreenModel<EventFeedViewModel>()
        val navigator = LocalNavigator.currentOrThrow
        // May be null, which the companion's openMonitor allows for; here it is only passed along
        // to the local openMonitor.
        val mainNavController = LocalMainNavController.current
        val state by screenModel.collectAsState()

        // Calls to openMonitor inside EventDetails resolve to this local function rather than the
        // companion's, so the monitor is pushed on navigator.
        fun openMonitor(controller: MainNavController, navigator: Navigator, screen: MonitorScreen) {
            navigator.push(screen)
        }

        // Opens the selected event in the archive, from the playback position once playback has started
        fun openSelectedEvent() {
            // Nothing opens without a selected event. Playback times above 1000 ms are used as the
            // start position; smaller ones fall back to the event start, so 0 gives
            // event.startTime.time.
            val event = state.selectedEvent ?: return
            val playbackTime =
                if (state.playbackTime > 1000L) {
                    state.playbackTime
                } else {
                    event.startTime.time
                }
            openMonitor(
                mainNavController,
                navigator,
                MonitorScreen(
                    event.cameraId,
                    MonitorInitMode.Archive(playbackTime)
                )
            )
        }

        // Width of the available space, measured once by BoxWithConstraints
        var containerWidth by remember { mutableStateOf(0.dp) }
        BoxWithConstraints {
            // Written on each measure pass of BoxWithConstraints. containerWidth starts at 0.dp,
            // so the player size is zero until the first write.
            containerWidth = maxWidth
        }

        // The player takes a third of the width and keeps the video's aspect ratio
        val videoPlaybackSize by remember(state.videoAspectRatio, containerWidth) {
            // Example: a 360dp container gives a 118.8dp-wide player; with an aspect ratio of 16/9
            // its height is 118.8 / 1.78, about 66.8dp. Recomputed when the aspect ratio or the
            // width changes.
            val width = containerWidth * 0.33f
            mutableStateOf(DpSize(width, width / state.videoAspectRatio))
        }

        // Created once for the life of this composable and handed to the model in the AndroidView
        // factory. The controller and built-in buffering display are turned off, so the only
        // spinner is the Compose indicator driven by showPlayerBuffering.
        val newView = remember {
            PlayerView(context).apply {
                // Fits the video inside the view's bounds while keeping its aspect ratio.
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setControllerHideOnTouch(false)
                setKeepContentOnPlayerReset(false)
                setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
                setControllerShowTimeoutMs(-1)
                setUseController(false)
            }
        }

        // Tapping anywhere on the row opens the monitor with the same playback-time rule as
        // openSelectedEvent.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(ZalravioTheme.colorScheme.surface)
                .clickableNoIndication {
                    val event = state.selectedEvent
                    if (event != null) {
                        val playbackTime =
                            if (state.playbackTime > 1000L) {
                                state.playbackTime
                            } else {
                                event.startTime.time
                            }
                        openMonitor(
                            mainNavController,
                            navigator,
                            MonitorScreen(
                                event.cameraId,
                                MonitorInitMode.Archive(playbackTime)
                            )
                        )
                    }
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(contentAlignment = Alignment.Center) {
                // The factory runs when the view is first created, so the model receives this
                // PlayerView before it is shown.
                AndroidView(
                    factory = {
                        screenModel.setExoPlayerView(newView)
                        newView
                    },
                    modifier = Modifier.size(videoPlaybackSize)
                )

                // Centred over the player box while the state reports buffering.
                if (state.showPlayerBuffering) {
                    FCircularProgressIndicator(
                        Modifier
                            .size(24.dp),
                        2.dp
                    )
                }
            }

            HSpacer()

            // Takes the width left between the player and the two buttons.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Keyed on playback time and both events, so it updates as playback advances. It
                // shows the playback position through toHMSString when above 1000 ms, otherwise
                // the selected event's start time, and an empty string when nothing is selected.
                val subHeader by
                    remember(state.playbackTime, state.selectedEvent, state.currentPlaybackEvent) {
                        val time =
                            if (state.playbackTime > 1000L) {
                                Date(state.playbackTime).toHMSString()
                            } else {
                                state.selectedEvent?.startTime?.toHMSString()
                            }
                        mutableStateOf(time ?: "")
                    }
                // Empty when no event is selected.
                val header = state.selectedEvent?.cameraName ?: ""

                FText(
                    text = header,
                    style = ZalravioTheme.text.headline,
                    color = ZalravioTheme.colorScheme.onSurface,
                    maxLines = 1
                )

                VSpacer(8.dp)

                FText(
                    text = subHeader,
                    style = ZalravioTheme.text.footnote,
                    color = ZalravioTheme.colorScheme.secondary,
                    maxLines = 1
                )
            }

            HSpacer()

            // Opens the selected event in the monitor through the local openSelectedEvent.
            IconButton(
                onClick = ::openSelectedEvent,
                content = { Icon(Icons.Default.PlayArrow, contentDescription = null) })

            // Clears the selection in the model.
            IconButton(
                onClick = { screenModel.unselectEvent() },
                content = { Icon(Icons.Default.Close, contentDescription = null) })
        }
    }

    /**
     * Stateless helpers that read or write Compose state holders and open the monitor; none of
     * them keeps state of its own.
     */
    companion object {
        private fun isDropdownExpanded(state: MutableState<Boolean>): Boolean = state.value

        private fun setDropdownExpanded(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        private fun setSheetExpanded(state: MutableState<Boolean>, value: Boolean) {
            state.value = value
        }

        /**
         * Each state reader in this object returns the holder's current value. Reading .value
         * during composition subscribes the calling composable to changes.
         */
        private fun currentState(data: State<EventFeedViewModel.State>): EventFeedViewModel.State {
            return data.value
        }

        /**
         * Writes the overlay height into the holder; the Int state avoids boxing the value.
         */
        private fun writeInt(state: MutableIntState, value: Int) {
            state.intValue = value
        }

        /**
         * Returns the Dp's raw float, the number of dp, which is the form writeWidth takes back.
         */
        private fun readWidth(state: MutableState<Dp>): Float {
            return state.value.value
        }

        /**
         * Treats the float as dp, so writeWidth(s, readWidth(s)) leaves the width unchanged.
         */
        private fun writeWidth(state: MutableState<Dp>, value: Float) {
            state.value = value.dp
        }

        private fun readSize(state: MutableState<DpSize>): DpSize {
            return state.value
        }

        private fun readText(state: MutableState<String>): String {
            return state.value
        }

        /**
         * Opens the monitor as a detail through the main nav controller when one is provided;
         * otherwise it pushes the screen on navigator.
         */
        private fun openMonitor(mainNavController: MainNavController?, navigator: Navigator, screen: MonitorScreen) {
            if (mainNavController != null) {
                mainNavController.openDetail(screen)
            } else {
                navigator.push(screen)
            }
        }

        /**
         * Prefers the event currently playing over the selected one, and does nothing when neither
         * exists. It opens the monitor in Selection mode spanning the event's start and end in
         * milliseconds.
         */
        internal fun onDownloadClick(
            data: State<EventFeedViewModel.State>,
            mainNavController: MainNavController?,
            navigator: Navigator
        ) {
            val currentEvent = data.value.currentPlaybackEvent ?: data.value.selectedEvent ?: return
            openMonitor(
                mainNavController = mainNavController,
                navigator = navigator,
                screen = MonitorScreen(
                    currentEvent.cameraId,
                    MonitorInitMode.Selection(
                        currentEvent.startTime.time,
                        currentEvent.endTime.time
                    )
                )
            )
        }

        private fun contentState(data: State<EventFeedViewModel.State>): EventFeedViewModel.State {
            return data.value
        }

        private fun topBarState(data: State<EventFeedViewModel.State>): EventFeedViewModel.State {
            return data.value
        }

        private fun eventDetailsState(data: State<EventFeedViewModel.State>): EventFeedViewModel.State {
            return data.value
        }

        /**
         * Copies the box's maxWidth into the state holder by way of its float dp value.
         */
        internal fun updateMaxWidth(maxWidth: MutableState<Dp>, scope: BoxWithConstraintsScope) {
            writeWidth(maxWidth, scope.maxWidth.value)
        }
    }
}
