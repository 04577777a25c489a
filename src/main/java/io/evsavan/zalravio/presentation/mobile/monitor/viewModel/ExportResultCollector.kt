/*
 * Turns archive export results into view model state changes. Loading shows the export indicator
 * and every other result hides it. Depending on the outcome, the handler also clears timeline
 * selection, raises a storage permission request, or sets a one-shot success event.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import de.palm.composestateevents.triggered

import io.evsavan.zalravio.monitor.presentation.model.TimelineSelectionMode
import io.evsavan.zalravio.presentation.mobile.monitor.domain.ArchiveExportCoordinator

import kotlinx.coroutines.flow.FlowCollector

internal class ExportResultCollector(
    private val viewModel: PlayersViewModel,
) : FlowCollector<ArchiveExportCoordinator.Result> {

    override suspend fun emit(value: ArchiveExportCoordinator.Result) {
        when (value) {
            ArchiveExportCoordinator.Result.Loading -> {
                viewModel.updateState { it.copy(isExportLoadingContentVisible = true) }
            }

            is ArchiveExportCoordinator.Result.Failed -> {
                // On failure the timeline goes back to no selection before the indicator is
                // hidden.
                viewModel.monitorStateManager.setTimelineSelectionMode(TimelineSelectionMode.None)
                viewModel.updateState { it.copy(isExportLoadingContentVisible = false) }
            }

            ArchiveExportCoordinator.Result.NeedStoragePermission -> {
                // Unlike failure and success, this case keeps the timeline selection mode and only
                // raises the permission request as an event.
                viewModel.triggerEvent(PlayersViewModel.Event.RequestStoragePermission)
                viewModel.updateState { it.copy(isExportLoadingContentVisible = false) }
            }

            ArchiveExportCoordinator.Result.Success -> {
                viewModel.monitorStateManager.setTimelineSelectionMode(TimelineSelectionMode.None)
                // One assignment from the current state value both hides the indicator and sets
                // the triggered success event.
                viewModel._state.value = viewModel.state.value.copy(
                    isExportLoadingContentVisible = false,
                    exportArchiveSuccess = triggered(PlayersViewModel.Event.ExportArchiveSuccess)
                )
            }
        }
    }
}
