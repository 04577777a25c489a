/*
 * Combines raw records, the selected event types and the recordings toggle from state into one
 * result, then writes it back through the state collector.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun MonitorViewModel.collectCombinedState() {
    // distinctUntilChanged drops state emissions whose selected set is unchanged, so unrelated
    // state updates do not rerun the transform.
    val selectedEventTypesFlow = MonitorViewModelSelectedEventTypesFlow(state).distinctUntilChanged()

    // combine waits until each source has emitted once, then reruns the transform whenever any
    // source changes.
    val combinedFlow = combine(
        rawRecordsFlow,
        selectedEventTypesFlow,
        MonitorViewModelRecordingsFlow(state).distinctUntilChanged(),
        MonitorViewModelCombineTransform(this),
    )
    combinedFlow.collect(MonitorViewModelStateCollector(this))
}
