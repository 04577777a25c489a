/*
 * Puts the monitor timeline into delete selection mode by returning a copy of the state in which
 * only timelineSelectionMode changes.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorViewModel.SelectionMode
import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorViewModel.State

internal object ArchiveDeleteModeUpdate : (State) -> State {
    override fun invoke(state: State) = state.copy(
        timelineSelectionMode = SelectionMode.Delete
    )
}
