/*
 * Maps each archive export result onto the monitor view model's state. Loading sets the
 * export-in-progress flag, and every other result clears it. A storage-permission request and a
 * success also raise a one-shot UI event through triggered.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import de.palm.composestateevents.triggered

import io.evsavan.zalravio.presentation.mobile.monitor.domain.ArchiveExportCoordinator
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel.Event

import kotlinx.coroutines.flow.FlowCollector

internal class ArchiveExportCollector(
    private val viewModel: MonitorViewModel
) : FlowCollector<ArchiveExportCoordinator.Result> {
    override suspend fun emit(value: ArchiveExportCoordinator.Result) {
                when (value) {
                    is ArchiveExportCoordinator.Result.Loading -> {
                        viewModel.updateState {
                            copy(isExportInProgress = true)
                        }
                    }

                    is ArchiveExportCoordinator.Result.NeedStoragePermission -> {
                        // The event and the cleared flag go into a single state assignment, so
                        // observers see both changes in one emission.
                        viewModel._state.value = viewModel.state.value.copy(
                            event = triggered(Event.RequestStoragePermission),
                            isExportInProgress = false
                        )
                    }

                    is ArchiveExportCoordinator.Result.Failed -> {
                        // Both failure and success end selection mode before clearing the flag, so
                        // no selection outlives a finished export.
                        viewModel.stopSelectionMode()
                        viewModel.updateState {
                            copy(isExportInProgress = false)
                        }
                    }

                    is ArchiveExportCoordinator.Result.Success -> {
                        viewModel.stopSelectionMode()
                        viewModel._state.value = viewModel.state.value.copy(
                            event = triggered(Event.ExportArchiveSuccess),
                            isExportInProgress = false
                        )
                    }
                }
    }
}
