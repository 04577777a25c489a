/*
 * Runs clip downloads through the system DownloadManager and publishes their outcome as a
 * DownloadFragmentState stream that starts at Idle. startDownload sets Downloading, enqueues a
 * request and records the returned id in the shared PendingDownloadsProvider. onDownloadComplete
 * must later be called with that id, and only ids still recorded there change state. The job
 * status is read back from DownloadManager and mapped to Success, Error or Cancel. Failed and
 * other outcomes are also dropped from both the tracker and the manager. The export range and the
 * duration and size strings are helpers kept beside this flow.
 */
package io.evsavan.videos.presentation.features.archive.history.fragmentdownload

import android.app.DownloadManager
import android.content.Context
import android.text.format.Formatter
import io.evsavan.videos.presentation.features.archive.history.fragmentdownload.state.DownloadFragmentState
import io.evsavan.videos.presentation.utils.DateUtils
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DownloadControllerImpl(
    private val context: Context
) : DownloadController {

    /**
     * Setting a value equal to the current one does not re-emit to collectors.
     */
    private val state = MutableStateFlow<DownloadFragmentState>(DownloadFragmentState.Idle)

    private val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    val exportRange = ExportRange()

    override fun observe(): Flow<DownloadFragmentState> {
        // Read-only view, so callers cannot push states themselves.
        return state.asStateFlow()
    }

    override fun current(): DownloadFragmentState {
        return state.value
    }

    /**
     * Both ends are stored as given, including null, and their order is not checked.
     */
    fun setExportRange(start: Date?, end: Date?) {
        exportRange.start = start
        exportRange.end = end
    }

    override fun startDownload(url: String, start: Date) {
        state.value = DownloadFragmentState.Downloading
        val title = "Recording ${DateUtils.simpleFormatDate("dd MMM yyyy", start)}"
        val request: DownloadManager.Request =
            DownloadManagerRequestFactory.createDownloadFragmentRequest(context, url, title, start)
        // This id is what onDownloadComplete later receives, and it is the key for every lookup.
        val downloadId: Long = downloadManager.enqueue(request)
        val download = FragmentDownload(downloadId, url)
        // Registration is required because onDownloadComplete ignores ids that are not found in
        // the provider.
        PendingDownloadsProvider.add(download)
    }

    override fun onDownloadComplete(downloadId: Long) {
        // Unknown ids, such as downloads already removed, cause no state change.
        getDownloadById(downloadId)?.let { model ->
            val status = getDownloadJobStatus(downloadId)
            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> {
                    // Unlike the other branches, a successful download stays registered and is
                    // kept in the manager.
                    val uri = downloadManager.getUriForDownloadedFile(model.downloadId)
                    state.value = DownloadFragmentState.Success(uri)
                }
                // A failed status read (-1) is handled the same way as a reported failure.
                CAUGHT_ERROR, DownloadManager.STATUS_FAILED -> {
                    state.value = DownloadFragmentState.Error
                    removeDownload(model)
                }
                else -> {
                    cancelDownload()
                    removeDownload(model)
                }
            }
        }
    }

    override fun getDownloadById(downloadId: Long): FragmentDownload? {
        return PendingDownloadsProvider.getByDownloadId(downloadId)
    }

    override fun cancelDownload() {
        state.value = DownloadFragmentState.Cancel
    }

    /**
     * Drops the local record first, then asks DownloadManager to remove the job.
     */
    override fun removeDownload(model: FragmentDownload) {
        PendingDownloadsProvider.remove(model)
        downloadManager.remove(model.downloadId)
    }

    override fun getDownloadJobStatus(downloadId: Long): Int? {
        val q = DownloadManager.Query().setFilterById(downloadId)
        // use closes the cursor on every return path.
        downloadManager.query(q).use { cursor ->
            cursor.moveToFirst()
            try {
                // An empty cursor means there is no job with this id, which yields null below.
                if (cursor.count > 0) {
                    val statusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    return cursor.getInt(statusColumnIndex)
                }
            } catch (idx: Exception) {
                // Any read failure, such as a missing status column, is reported as CAUGHT_ERROR.
                return CAUGHT_ERROR
            }
        }
        return null
    }

    fun getExportDurationString(start: Date, end: Date): String {
        // Negative if end precedes start; for example, a five-minute range gives 300000 ms.
        val durationInMillis = end.time - start.time
        return DateUtils.formatDuration(durationInMillis, true)
    }

    fun getFileSizeString(fileSize: Long): String {
        // Lowercased and prefixed with a tilde, so "1.2 MB" becomes "~1.2 mb".
        val formattedSize =  Formatter.formatShortFileSize(context, fileSize).lowercase(Locale.getDefault())
        return "~$formattedSize"
    }

    companion object {
        // Status reported when the download status could not be read
        private const val CAUGHT_ERROR = -1
    }
}
