/*
 * Starts the system share chooser for a file or for text. Every path builds an ACTION_SEND intent,
 * wraps it with createChooser and starts it from the given context.
 */
package io.evsavan.zalravio.application.utils.share

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the system share sheet for the file at [uri] (a content URI), granting read access. */
fun Context.shareFile(uri: Uri) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        // When the resolver knows no MIME type for the URI, the wildcard type is used so the
        // chooser still opens.
        type = contentResolver.getType(uri) ?: "*/*"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // Unlike shareText, this always sets the new-task flag.
    startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * Opens the share sheet with [text] as plain text. [newTask] adds FLAG_ACTIVITY_NEW_TASK, needed
 * when the context is not an activity.
 */
fun Context.shareText(text: String, newTask: Boolean = true) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    startActivity(Intent.createChooser(intent, null).apply { if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
}

/**
 * Renamed on the JVM because this function and the shareText extension would otherwise have the
 * same JVM signature.
 */
@JvmName("shareTextOf")
fun shareText(context: Context, text: String, newTask: Boolean = true) = context.shareText(text, newTask)

/** Shares a link (or any text standing for one) through the share sheet. */
fun shareDataLikeLink(context: Context, data: String) = context.shareText(data)
