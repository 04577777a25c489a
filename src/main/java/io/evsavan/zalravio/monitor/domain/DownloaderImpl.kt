/*
 * Enqueues video downloads with the system DownloadManager and reports each new id to
 * DownloadStatusManager for progress tracking; cancelling removes the download from both.
 */
package io.evsavan.zalravio.monitor.domain

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DownloaderImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val downloadStatusManager: DownloadStatusManager,
) : Downloader {

    private val downloadManager: DownloadManager by lazy {
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    override fun downloadVideo(url: String, name: String): Long {
        // Enqueuing comes first because the tracker needs the id DownloadManager assigns.
        val id = downloadManager.enqueue(createVideoDownloadingRequest(url, name))
        downloadStatusManager.onDownloadStarted(
            id = id,
            fileName = name,
            url = url,
        )
        return id
    }

    override fun cancelDownload(id: Long) {
        // Removes the download from the system first, then from tracking; the tracker's restarted
        // poll publishes the shortened list.
        downloadManager.remove(id)
        downloadStatusManager.removeDownload(id)
    }

    /**
     * Builds a request titled with the given name and shown in a notification while it runs.
     */
    private fun createVideoDownloadingRequest(url: String, name: String): DownloadManager.Request {
        return DownloadManager.Request(Uri.parse(url)).apply {
            setTitle(name)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            // Saves under Movies/zalravio using the given name unchanged, so the name must be a
            // valid file name.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, "zalravio/$name")
            // Media scanning is requested only below Android 10 (API 29).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                allowScanningByMediaScanner()
            }
        }
    }
}
