/*
 * Turns each emitted list of archive fragments into the timeline's visibility flag in the monitor
 * view model's state.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.FlowCollector

internal class ArchiveFragmentsSink(
    private val viewModel: MonitorViewModel
) : FlowCollector<ImmutableList<ArchiveFragmentModel>> {

    override suspend fun emit(value: ImmutableList<ArchiveFragmentModel>) {
        // Only the latest list counts: an empty list hides the timeline and any non-empty list
        // shows it.
        viewModel.updateState { it.copy(isTimelineVisible = !value.isNullOrEmpty()) }
    }
}
