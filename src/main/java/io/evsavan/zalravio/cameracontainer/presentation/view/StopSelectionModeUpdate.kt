/*
 * Leaves timeline selection by setting timelineSelectionMode to SelectionMode.None in a copy of
 * the state, which ends delete or download mode.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorViewModel.SelectionMode
import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorViewModel.State

internal object StopSelectionModeUpdate : (State) -> State {
    override fun invoke(state: State): State = state.copy(
        timelineSelectionMode = SelectionMode.None
    )
}
