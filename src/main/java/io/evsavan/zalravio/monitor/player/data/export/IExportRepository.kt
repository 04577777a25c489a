/*
 * Export operations: a size lookup that can throw IOException, a download trigger, and download
 * outcomes.
 */
package io.evsavan.zalravio.monitor.player.data.export

import java.io.IOException
import kotlinx.coroutines.flow.StateFlow

interface IExportRepository {
    fun getDownloadStateFlow(): StateFlow<DownloadState>
    @Throws(IOException::class)
    fun getSize(url: String): String
    fun downloadVideo(url: String, name: String)
}
