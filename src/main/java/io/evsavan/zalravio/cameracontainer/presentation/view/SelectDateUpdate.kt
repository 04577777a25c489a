/*
 * Reducer that sets selectedDate to the given date and keeps the rest of the state.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import java.util.Date

import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorViewModel.State

internal class SelectDateUpdate(
    private val date: Date
) : (State) -> State {
    override fun invoke(state: State) = state.copy(
        selectedDate = date
    )
}
