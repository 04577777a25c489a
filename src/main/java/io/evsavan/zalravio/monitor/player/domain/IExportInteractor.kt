/*
 * Declares archive export for a time range: a size query that may throw IOException, a download
 * start, and a download-state flow.
 */
package io.evsavan.zalravio.monitor.player.domain

import io.evsavan.zalravio.monitor.player.data.export.DownloadState
import io.evsavan.zalravio.monitor.player.domain.models.ArchiveDomainBean
import java.io.IOException
import kotlinx.coroutines.flow.StateFlow

interface IExportInteractor {
    @Throws(IOException::class)
    fun getSize(bean: ArchiveDomainBean, start: Long, duration: Long): String

    fun downloadVideo(bean: ArchiveDomainBean, start: Long, duration: Long)

    fun getDownloadStateFlow(): StateFlow<DownloadState>
}
