/*
 * Downloads an export through the system download service and publishes how it went as a state
 * flow. downloadVideo clears the state, enqueues a request built by DownloadManagerRequestFactory
 * and registers a receiver for download-complete broadcasts. The receiver checks that a broadcast
 * is for its own download id, reads that job's status and sets Success, Error or Cancel on the
 * same MutableStateFlow the repository exposes. getSize is separate: it fetches a byte count over
 * REST and returns it as readable text.
 */
package io.evsavan.zalravio.monitor.player.data.export

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.format.Formatter
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.zalravio.application.RestApi
import io.evsavan.common.log.logD
import io.evsavan.zalravio.monitor.player.data.models.ExportSizeResponse
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ExportRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val restApi: RestApi,
) : IExportRepository {
    companion object {
        /**
         * Status that getDownloadJobStatus returns when reading the cursor throws; onReceive
         * handles it the same way as STATUS_FAILED.
         */
        private const val CAUGHT_ERROR = -1
    }

    private val downloadManager: DownloadManager =
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    private val downloadState = MutableStateFlow<DownloadState>(DownloadState.Default)

    override fun getDownloadStateFlow(): StateFlow<DownloadState> =
        downloadState.asStateFlow()

    @Throws(IOException::class)
    override fun getSize(url: String): String {
        // The body is read as soon as the call is executed, so the caller waits for the network
        // response.
        val response: ExportSizeResponse? =
            restApi.getPreviewSize(url).execute().body()
        // A null body or null byte count is reported as IOException, so callers catching
        // IOException see it.
        val bytes = response?.bytes ?: throw IOException("Size response has no byte count")
        logD("Export", "body $response")
        return Formatter.formatFileSize(context, bytes)
    }

    override fun downloadVideo(url: String, name: String) {
        // Clears the outcome of any earlier download before the new one starts.
        downloadState.value = DownloadState.Default
        downloadVideoWithManager(url, name)
    }

    private fun downloadVideoWithManager(url: String, name: String) {
        downloadState.value = DownloadState.Downloading
        // The enqueue id is passed to the receiver so it can tell this download's completion
        // broadcast apart from others.
        val id = downloadManager.enqueue(DownloadManagerRequestFactory.createDownloadFragmentRequest(url, name))
        context.registerReceiver(
            DownloadReceiver(id, downloadState),
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    /**
     * Written to only by completion broadcasts; it holds the repository's flow, so collectors see
     * the outcome directly.
     */
    private class DownloadReceiver(
        private val id: Long,
        private val downloadState: MutableStateFlow<DownloadState>
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
            // Broadcasts for other downloads, and those without the extra (read as -1), are
            // ignored.
            if (downloadId == id) {
                val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                val status = getDownloadJobStatus(context, id)
                // A null status (no row left for the id) and any status that is neither successful
                // nor failed, such as paused or running, fall through to Cancel.
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    val fileUri = manager.getUriForDownloadedFile(id)!!
                    downloadState.value = DownloadState.Success(uri = fileUri)
                } else if (status == CAUGHT_ERROR || status == DownloadManager.STATUS_FAILED) {
                    downloadState.value = DownloadState.Error
                    // remove drops the job from the download manager, including any partly
                    // downloaded file.
                    manager.remove(id)
                } else {
                    downloadState.value = DownloadState.Cancel
                    manager.remove(id)
                }
            }
        }

        /**
         * Returns the job's COLUMN_STATUS value, null when the query finds no row for the id, or
         * CAUGHT_ERROR after reporting to Crashlytics if reading the column throws; use closes the
         * cursor in every case.
         */
        private fun getDownloadJobStatus(context: Context, downloadId: Long): Int? {
            val query = DownloadManager.Query().setFilterById(downloadId)
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            val cursor = manager.query(query)
            return cursor.use {
                it.moveToFirst()
                try {
                    // The result of moveToFirst is not checked; this count test covers the empty
                    // cursor.
                    if (it.count > 0) {
                        it.getInt(it.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    CAUGHT_ERROR
                }
            }
        }
    }
}
