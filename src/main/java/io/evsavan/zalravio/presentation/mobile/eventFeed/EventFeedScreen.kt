package io.evsavan.zalravio.presentation.mobile.eventFeed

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
import io.evsavan.zalravio.ui.component.FModalBottomSheet
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.parcelize.Parcelize
import org.orbitmvi.orbit.compose.collectAsState

/**
 * Parcelable so the navigator can save and restore this screen; initParams is kept with it and
 * goes to the view model factory.
 */
@Parcelize
class EventFeedScreen(
    private val initParams: EventFeedInitParams? = null
) : UniqueScreen(), ScreenTransition by NoScreenTransition(), Parcelable {

    @Composable
    override fun Content() {
        // The view model gets initParams through its assisted factory, so each screen instance
        // starts from its own parameters.
        val viewModel: EventFeedViewModel =
            getScreenModel<EventFeedViewModel, EventFeedViewModel.Factory> { it.create(initParams) }
        val state by viewModel.collectAsState()
        val windowType = currentWindowType()

        // Plain remember, not rememberSaveable, so sheet and picker visibility reset after a
        // configuration change.
        var isSheetShown by remember { mutableStateOf(false) }

        var isDatePickerShown by remember { mutableStateOf(false) }

        val density = LocalDensity.current
        val pageIndex = remember { mutableIntStateOf(0) }

        val events = viewModel.eventsFlow.collectAsLazyPagingItems()
        // Shows loading only while the first loaded event is not yet on the selected day
        val isLoading by remember(
            events.loadState,
            state.selectedDate
        ) {
            // Keyed on loadState and selectedDate, so the flag is recomputed only when either one
            // changes.
            mutableStateOf(
                if (events.safePeek(0)?.startTime?.isSameCalendarDate(state.selectedDate) == true) {
                    false
                } else {
                    events.loadState.source.refresh is LoadState.Loading
                            || events.loadState.mediator?.refresh is LoadState.Loading
                }
            )
        }


        val pullToRefreshState = rememberPullToRefreshState()

        // Reruns whenever the loaded items change; currentDate and selectedDate are read inside
        // but are not keys.
        LaunchedEffect(events.itemSnapshotList.items) {
            with(events) {
                val currentDate = viewModel.getCurrentEventDate()
                val safeItems = itemSnapshotList.items
                if (safeItems.isNotEmpty()) {
                    val targetIndex = safeItems.indexOfFirst {
                        when {
                            // Reads state.value rather than the collected state, to get the
                            // selected date at the moment the effect runs.
                            viewModel.state.value.selectedDate.isBeforeCalendarDate(currentDate) ->
                                it.startTime.isBeforeCalendarDate(viewModel.state.value.selectedDate)

                            viewModel.state.value.selectedDate.isAfterCalendarDate(currentDate) ->
                                true

                            else -> {
                                // If the first event is already after the current day, index 0 is
                                // used.
                                if (safePeek(0)?.startTime?.isAfterCalendarDate(currentDate) == true) {
                                    false
                                } else {
                                    it.startTime.isBeforeCalendarDate(currentDate)
                                }
                            }
                        }
                    }.coerceAtLeast(0)

                    // Selects the day of the second event only when the matched event starts
                    // exactly at currentDate on a day other than the selected one, and no refresh
                    // is running.
                    if (safeItems[targetIndex].startTime == currentDate &&
                        !currentDate.isSameCalendarDate(viewModel.state.value.selectedDate) &&
                        loadState.refresh !is LoadState.Loading
                    ) {
                        get(1)?.let { event -> viewModel.selectDate(event.startTime) }
                    }
                }
            }
        }

        // onStart and onStop stay paired: onStop also runs when the screen leaves composition.
        LifecycleStartEffect(viewModel) {
            viewModel.onStart()
            onStopOrDispose { viewModel.onStop() }
        }

        // Same pairing for onResume and onPause.
        LifecycleResumeEffect(viewModel) {
            viewModel.onResume()
            onPauseOrDispose { viewModel.onPause() }
        }

        ArchiveDatePickerDialog(
            isShow = isDatePickerShown,
            onDismiss = { isDatePickerShown = false },
            onSelectDate = { date ->
                viewModel.selectDate(date.toDate())
            },
            earliestDate = state.calendar,
            selectedDate = state.selectedDate
        )

        Scaffold(
            topBar = {
                topBarContent(
                    eventsScreen = this,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
            content = {
                scaffoldContent(
                    pullToRefreshState = pullToRefreshState,
                    viewModel = viewModel,
                    state = state,
                    navigator = navigator,
                    onDatePickerShown = { isDatePickerShown = true },
                    onShowFilterSheet = { isSheetShown = true },
                    isLoading = isLoading,
                    events = events,
                    windowType = windowType,
                    density = density,
                    pageIndex = pageIndex,
                    paddingValues = it
                )
            }
        )

        FModalBottomSheet(
            isShow = isSheetShown,
            onDismiss = { isSheetShown = false },
            skipPartiallyExpanded = true,
            contentColor = ZalravioTheme.colorScheme.surfaceContainer,
            content = { sheetContent(state, viewModel, this) }
        )
    }
}
