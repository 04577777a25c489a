/*
 * Turns a monitor download state into the view model event that reports it.
 */
package io.evsavan.zalravio.presentation.mobile.monitor

import io.evsavan.zalravio.monitor.domain.model.DownloadState
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel

/**
 * Covers only Downloading, Error, Success and Cancel, and only Success passes its uri on; any
 * other state gives null, so callers must skip null.
 */
fun DownloadState.toMonitorEvent(): MonitorViewModel.Event? {
    return when (this) {
        is DownloadState.Downloading -> MonitorViewModel.Event.ArchiveDownloadStarted
        is DownloadState.Error -> MonitorViewModel.Event.ArchiveDownloadFailed
        is DownloadState.Success -> MonitorViewModel.Event.ArchiveDownloaded(uri)
        is DownloadState.Cancel -> MonitorViewModel.Event.ArchiveDownloadCancelled
        else -> null
    }
}
