/*
 * Builds a DownloadManager request for a recording clip, saved as an mp4 in the app's external
 * Movies files directory, with a notification that stays visible after completion.
 */
package io.evsavan.videos.presentation.features.archive.history.fragmentdownload

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import io.evsavan.videos.presentation.utils.DateUtils
import java.util.Date

class DownloadManagerRequestFactory {
    companion object {

        private const val FILE_NAME_PREFIX = "rec_"
        private const val FOLDER_NAME = "clipstore"

        fun createDownloadFragmentRequest(context: Context, url: String, title: String, start: Date): DownloadManager.Request {
            // Month, day and year, then time with dashes, so clips started in the same second
            // share a file name.
            val fileName = DateUtils.simpleFormatDate("MMddyyyy_HH-mm-ss", start)
            val description = DateUtils.simpleFormatDate("HH:mm, EE, dd MMM yyyy", start)
            // The result has the form rec_ followed by the timestamp and .mp4.
            val fileNameWithExt = "$FILE_NAME_PREFIX$fileName.mp4"
            return DownloadManager.Request(Uri.parse(url))
                    .setTitle(title)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDescription(description)
                    .setDestinationInExternalFilesDir(
                        context,
                        Environment.DIRECTORY_MOVIES,
                        "/$FOLDER_NAME/$fileNameWithExt"
                    )
        }
    }
}
