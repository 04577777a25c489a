/*
 * Listens for download-manager broadcasts and reacts only to download ids registered through
 * addDownloadingId. For each one it queries DownloadManager for the download's status and reports
 * it through the constructor callback: Success carries the downloaded file's Uri, while failed
 * downloads become Error and everything else becomes Cancel. Error and Cancel downloads are
 * removed from DownloadManager after the callback runs.
 */
package io.evsavan.zalravio.presentation.mobile.monitor

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.zalravio.monitor.domain.model.DownloadState

class ArchiveDownloadingStateReceiver(
    private val onDownloadStateChanged: (DownloadState) -> Unit
) : BroadcastReceiver() {
    /**
     * Ids must be registered before their broadcast arrives; a broadcast for any other id,
     * including the -1 default, is ignored.
     */
    private val validIds = mutableSetOf<Long>()
    
    fun addDownloadingId(id: Long) {
        validIds.add(id)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) // -1 для id по умолчанию

        if (id !in validIds) return

        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // A null status, meaning the query found no row for the id, falls to the else branch and
        // is reported as Cancel.
        val status = getDownloadJobStatus(context = context, downloadId = id)
        when (status) {
            DownloadManager.STATUS_SUCCESSFUL -> {
                val uriDownload = manager.getUriForDownloadedFile(id)
                onDownloadStateChanged(DownloadState.Success(id, uriDownload))
            }
            STATUS_ERROR, DownloadManager.STATUS_FAILED -> {
                onDownloadStateChanged(DownloadState.Error(id))
                manager.remove(id)
            }
            else -> {
                // Covers null and any status other than successful or failed, such as pending,
                // running or paused.
                onDownloadStateChanged(
                    DownloadState.Cancel(id)
                )
                manager.remove(id)
            }
        }
    }

    private fun getDownloadJobStatus(
        context: Context,
        downloadId: Long,
    ): Int? {
        val query: DownloadManager.Query = DownloadManager.Query().setFilterById(downloadId)
        val downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        return downloadManager.query(query).use { cursor ->
            cursor.moveToFirst()
            try {
                if (cursor.count > 0) {
                    val statusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    cursor.getInt(statusColumnIndex)
                } else {
                    null
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // Maps a failure while reading the cursor to the same branch as STATUS_FAILED, so
                // it is reported as Error.
                STATUS_ERROR
            }
        }
    }

    companion object{
        private const val STATUS_ERROR = -1
    }
}
