package io.evsavan.zalravio.application.utils.share

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the system share sheet for the file at [uri] (a content URI), granting read access. */
fun Context.shareFile(uri: Uri) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = contentResolver.getType(uri) ?: "*/*"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
