/*
 * Turns monitor error events into view-model reactions. When playback ends, the view model is told
 * directly. When the archive is unavailable, a one-shot ArchivePlaybackFailed event is raised in
 * the screen state.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.viewModel

import de.palm.composestateevents.triggered
import io.evsavan.zalravio.monitor.presentation.monitorStateManager.MonitorStateManager
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorEventCollector(
    private val viewModel: MonitorViewModel,
) : FlowCollector<MonitorStateManager.ErrorEvent> {

    override suspend fun emit(value: MonitorStateManager.ErrorEvent) {
        when (value) {
            MonitorStateManager.ErrorEvent.PlaybackEnded -> {
                viewModel.onRecordPlaybackEnded()
            }

            MonitorStateManager.ErrorEvent.ArchiveIsUnavailable -> {
                // The event is wrapped with triggered so the failure arrives as a consumable
                // event, not as a lasting state value.
                viewModel.updateState { previousState ->
                    previousState.copy(
                        event = triggered(MonitorViewModel.Event.ArchivePlaybackFailed)
                    )
                }
            }
        }
    }
}
