package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.cameracontainer.presentation.view.MonitorViewModel.Event
import io.evsavan.zalravio.monitor.player.data.export.DownloadState

/**
 * Just handle the event that will be thrown from this state,
 * else return null.
 */
fun DownloadState.toMonitorEvent(): Event? = when (this) {
    is DownloadState.Downloading -> Event.ArchiveDownloadStarted
    is DownloadState.Error -> Event.ArchiveDownloadFailed
    is DownloadState.Success -> Event.ArchiveDownloaded(this.uri)
    is DownloadState.Cancel -> Event.ArchiveDownloadCancelled
    else -> null
}
