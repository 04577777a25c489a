/*
 * Reducer that replaces the state's archiveDays with an immutable copy of the list built by
 * CollectArchiveDaysCollector and leaves every other field as it was.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorViewModel.ArchiveDay
import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorViewModel.State
import kotlinx.collections.immutable.toImmutableList

internal class CollectArchiveDaysUpdate(
    private val fullList: List<ArchiveDay>
) : (State) -> State {
    override fun invoke(state: State): State {
        return state.copy(
            archiveDays = fullList.toImmutableList()
        )
    }
}
