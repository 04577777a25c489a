/*
 * Stacks the hosted timeline fragment above the archive calendar row in a full-width column. The
 * calendar row appears only once state holds calendar entries. Its calendar click only raises the
 * caller's date picker flag, and its today click posts an OpenCalendar intent, so any date change
 * returns through view model state and is not applied here.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager

import io.evsavan.zalravio.main.presentation.view.sandbox.FragmentContainer
import io.evsavan.zalravio.timeline.presentation.view.TimelineFragment

/**
 * Declared on ColumnScope, so it can only be called inside a Column. The caller owns the fragment
 * manager, the fragment and the date picker flag, and this function reads state without writing
 * it.
 */
@Composable
private fun ColumnScope.TimelineAndCalendarRow(
    fragmentManager:  FragmentManager,
    screen: MonitorScreen,
    timelineFragment: TimelineFragment,
    state: State<MonitorViewModel.State>,
    showDatePickerDialog: MutableState<Boolean>,
    viewModel: MonitorViewModel
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The timeline fragment lives in the container identified by screen.timelineContainerId
        // and is always the same instance passed in.
        FragmentContainer(
            fragmentManager = fragmentManager,
            modifier = Modifier.fillMaxWidth(),
            containerId = screen.timelineContainerId,
            fragmentProvider = { timelineFragment }
        )

        // The calendar row is left out entirely while the calendar list in state is empty, so the
        // date picker and today actions are unreachable until it fills.
        if (state.value.calendar.isNotEmpty()) {
            // Both callbacks are remembered with no keys, so they keep the first
            // showDatePickerDialog and viewModel they see and stay the same objects across
            // recompositions. Leaving the non-empty branch and coming back builds them again.
            ArchiveCalendarRow(
                onCalendarClick = remember { { showDatePickerDialog.value = true } },
                state = state.value,
                onTodayClick = remember {
                    {
                        // The date passed by the row goes straight into an OpenCalendar intent.
                        viewModel.postIntent(
                            intent = MonitorViewModel.Intent.OpenCalendar(date = it)
                        )
                    }
                }
            )
        }
    }
}
