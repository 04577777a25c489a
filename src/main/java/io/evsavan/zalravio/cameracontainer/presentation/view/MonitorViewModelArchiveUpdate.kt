/*
 * Builds a state transform that turns loadArchiveBoundaries on only when there is at least one
 * archive fragment.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.timeline.domain.models.ArchiveFragmentModel

internal class MonitorViewModelArchiveUpdate(
    private val fragments: List<ArchiveFragmentModel>?
) : (MonitorViewModel.State) -> MonitorViewModel.State {
    override fun invoke(state: MonitorViewModel.State): MonitorViewModel.State {
        // A null list and an empty list both give false, while one fragment gives true.
        return state.copy(
            loadArchiveBoundaries = !fragments.isNullOrEmpty()
        )
    }
}
