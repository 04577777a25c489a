/*
 * Builds an ACTION_SEND intent for one content Uri and launches it through a chooser.
 */
package io.evsavan.common.log.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the system share sheet for the file behind [uri], granting the receiving app read access.
 */
fun shareFile(context: Context, uri: Uri) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = context.contentResolver.getType(uri) ?: "*/*"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // NEW_TASK lets a context that is not an activity, such as the application, start the chooser.
    val chooser = Intent.createChooser(sendIntent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(chooser)
}
