/*
 * Contract for starting a clip download, exposing its progress as an observable state stream, and
 * finding, cancelling or removing tracked downloads by job id.
 */
package io.evsavan.videos.presentation.features.archive.history.fragmentdownload

import io.evsavan.videos.presentation.features.archive.history.fragmentdownload.state.DownloadFragmentState
import java.util.Date
import kotlinx.coroutines.flow.Flow

interface DownloadController {
    fun observe(): Flow<DownloadFragmentState>
    fun current(): DownloadFragmentState
    fun startDownload(url: String, start: Date)
    fun onDownloadComplete(downloadId: Long)
    fun getDownloadById(downloadId: Long): FragmentDownload?
    fun cancelDownload()
    fun removeDownload(model: FragmentDownload)
    /**
     * Nullable because a status may be unavailable for an id.
     */
    fun getDownloadJobStatus(downloadId: Long): Int?
}
