/*
 * Switches the timeline into download selection mode, creating a new SelectionMode.Download each
 * time it is applied to the state.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorViewModel.SelectionMode
import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorViewModel.State

internal object ExportModeUpdate : (State) -> State {
    override fun invoke(state: State) = state.copy(
        timelineSelectionMode = SelectionMode.Download()
    )
}
