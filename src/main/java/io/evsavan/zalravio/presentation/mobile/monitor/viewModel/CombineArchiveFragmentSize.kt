/*
 * Calls handleArchiveFragmentSize with the latest selection and size whenever either flow emits,
 * once both have emitted; the bare collect() discards the results.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal suspend fun MonitorViewModel.combineArchiveFragmentSize() {
    monitorStateManager.timelineSelectionStateFlow.combine(
        archiveFragmentSizeCalculator.sizeStateFlow
    ) { selection, size ->
        handleArchiveFragmentSize(selection, size)
    }.collect()
}
