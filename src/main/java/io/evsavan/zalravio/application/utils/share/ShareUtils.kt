package io.evsavan.zalravio.application.utils.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import io.evsavan.zalravio.R

/** Opens the system share sheet for the file at [uri] (a content URI), granting read access. */
fun Context.shareFile(uri: Uri) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = contentResolver.getType(uri) ?: "*/*"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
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

@JvmName("shareTextOf")
fun shareText(context: Context, text: String, newTask: Boolean = true) = context.shareText(text, newTask)

/** Shares a link (or any text standing for one) through the share sheet. */
fun shareDataLikeLink(context: Context, data: String) = context.shareText(data)

/** Puts [data] on the clipboard; [showToast] confirms it with a short toast. */
fun Context.copyDataToClipboard(data: String, showToast: Boolean = true) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(data, data))
    if (showToast) Toast.makeText(this, R.string.clipboard_copied, Toast.LENGTH_SHORT).show()
}

@JvmName("copyDataToClipboardOf")
fun copyDataToClipboard(context: Context, data: String, showToast: Boolean = true) =
    context.copyDataToClipboard(data, showToast)
