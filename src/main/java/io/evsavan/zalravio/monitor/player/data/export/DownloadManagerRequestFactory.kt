package io.evsavan.zalravio.monitor.player.data.export

import android.app.DownloadManager
import android.net.Uri
import android.os.Build
import android.os.Environment

object DownloadManagerRequestFactory {
    private const val FILE_NAME_PREFIX = "rec_"

    /**
     * Builds a DownloadManager request whose title is "rec_" plus the given name. The file lands
     * in the public Movies directory inside the "zalravio" folder, named after the title.
     */
    fun createDownloadFragmentRequest(
        url: String,
        name: String,
    ): DownloadManager.Request {
        val fullName = FILE_NAME_PREFIX + name
        return DownloadManager.Request(Uri.parse(url)).apply {
            setTitle(fullName)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_MOVIES, "zalravio/$fullName"
            )

            // Media scanner opt-in is only requested below Android Q. From Q on, the call is
            // deprecated and has no effect.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                allowScanningByMediaScanner()
            }
        }
    }
}
