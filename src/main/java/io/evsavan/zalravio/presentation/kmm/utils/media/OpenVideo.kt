/*
 * Hands a local or remote video to whichever installed app views videos, and can be called from
 * any context.
 */
package io.evsavan.zalravio.presentation.kmm.utils.media

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/**
 * Opens the video in an app that views it: a path is handed over as a file uri, a uri as it is.
 * Nothing happens when no app can open it.
 */
fun openVideoIfPossible(context: Context, path: String) {
    val uri = if (path.contains("://")) Uri.parse(path) else Uri.fromFile(File(path))
    // NEW_TASK lets a context that is not an activity start the viewer, and the read grant lets
    // that viewer open the uri.
    val intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(uri, "video/*")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No player installed.
    }
}
