package io.evsavan.zalravio.cameracontainer.presentation.view

import android.text.format.Formatter
import io.evsavan.zalravio.application.utils.date.getTimeDurationString
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

/**
 * Monitors download selection (timeline selection + archive download size) and updates ViewModel state with download duration and estimated size.
 *
 * Combines two flows:
 * - [IMonitorRepository.timelineSelectionStateFlow] – current selected range
 * - [IMonitorRepository.archiveDownloadSizeStateFlow] – estimated download size in bytes
 *
 * Updates [MonitorViewModel.State.timelineSelectionMode] to [MonitorViewModel.SelectionMode.Download] with a label of duration and size.
 */
internal class DownloadSelectionObserver(private val viewModel: MonitorViewModel) {

    suspend fun observe() {
        combine(
            viewModel.currentMonitorRepository.timelineSelectionStateFlow,
            viewModel.currentMonitorRepository.archiveDownloadSizeStateFlow
        ) { selection, downloadSize ->
            viewModel.updateState { currentState ->
                if (currentState.timelineSelectionMode is MonitorViewModel.SelectionMode.Download) {
                    // For example, a left time of 1000 and a right time of 61000 give 60000 ms,
                    // one minute.
                    val durationMillis = selection.rightTime - selection.leftTime
                    val durationText = durationMillis.getTimeDurationString()
                    // A size of zero or less gives an empty size text, so the label ends with "~"
                    // and nothing after it.
                    val sizeText = if (downloadSize > 0) {
                        Formatter.formatFileSize(viewModel.context, downloadSize)
                    } else ""
                    currentState.copy(timelineSelectionMode = MonitorViewModel.SelectionMode.Download("$durationText, ~$sizeText"))
                } else currentState
            }
        }.collect()
    }
}
