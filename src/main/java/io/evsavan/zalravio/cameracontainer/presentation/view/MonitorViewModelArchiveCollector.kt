/*
 * Hands each archive fragment list from a flow, null included, to the view model as a state update
 * built by MonitorViewModelArchiveUpdate.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel
import kotlinx.coroutines.flow.FlowCollector

internal class MonitorViewModelArchiveCollector(
    private val model: MonitorViewModel
) : FlowCollector<List<ArchiveFragmentModel>?> {
    override suspend fun emit(value: List<ArchiveFragmentModel>?) {
        model.updateState(MonitorViewModelArchiveUpdate(value))
    }
}
