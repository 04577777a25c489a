/*
 * Turns a sharing payload into a send Intent. buildShareIntent first sorts the items into URL
 * strings and FileProvider URIs, silently dropping files that don't exist or can't be mapped. It
 * then picks a builder by file count: several files use ACTION_SEND_MULTIPLE, one file uses
 * ACTION_SEND with its resolved MIME type, and no files gives a plain-text intent. URLs are joined
 * by newlines into EXTRA_TEXT in every case. findActivity separately walks the ContextWrapper
 * chain to reach the hosting activity.
 */
package io.evsavan.zalravio.presentation.kmm.utils.share

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.core.content.FileProvider
import io.zalravio.kmpdomain.models.SharedSharingDialogPayload
import java.io.File

/**
 * Build an Android Intent for sharing mixed content (URLs and file paths as FileProvider URIs).
 * Returns a chooser-ready Intent or null if there are no shareable items.
 */
fun buildShareIntent(
    context: Context,
    payload: SharedSharingDialogPayload,
): Intent? {
    val shareData = collectShareData(context, payload)
    // Both lists can be empty, for example when every file path is missing, so callers must handle
    // a null result.
    if (shareData.urls.isEmpty() && shareData.fileUris.isEmpty()) return null

    return when {
        // Order matters: size greater than 1 is checked first, so two URIs plus a URL go to the
        // multiple-files builder.
        shareData.fileUris.size > 1 -> createMultipleFilesIntent(shareData)
        shareData.fileUris.size == 1 -> createSingleFileIntent(context, shareData)
        else -> createTextIntent(shareData)
    }
}

private fun collectShareData(
    context: Context,
    payload: SharedSharingDialogPayload,
): ShareData {
    val urls = ArrayList<String>()
    val fileUris = ArrayList<Uri>()
    payload.items.forEach { item ->
        when (item) {
            is SharedSharingDialogPayload.SharingItem.URL -> urls.add(item.url)
            is SharedSharingDialogPayload.SharingItem.File -> {
                fileUri(context, item.path)?.let(fileUris::add)
            }
        }
    }
    return ShareData(urls, fileUris)
}

private fun createMultipleFilesIntent(shareData: ShareData): Intent =
    Intent(Intent.ACTION_SEND_MULTIPLE).apply {
        type = "*/*"
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(shareData.fileUris))
        putUrlsExtraIfNeeded(this, shareData.urls)
        // The read grant lets the receiving app open the FileProvider content URIs.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

private fun createSingleFileIntent(
    context: Context,
    shareData: ShareData,
): Intent {
    val fileUri = shareData.fileUris.first()
    return Intent(Intent.ACTION_SEND).apply {
        // Falls back to a wildcard type when the resolver reports none.
        type = context.contentResolver.getType(fileUri) ?: "*/*"
        putExtra(Intent.EXTRA_STREAM, fileUri)
        putUrlsExtraIfNeeded(this, shareData.urls)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}

private fun createTextIntent(shareData: ShareData): Intent =
    Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, shareData.urls.joinToString("\n"))
    }

private fun putUrlsExtraIfNeeded(
    intent: Intent,
    urls: List<String>,
) {
    if (urls.isNotEmpty()) {
        intent.putExtra(Intent.EXTRA_TEXT, urls.joinToString("\n"))
    }
}

private fun fileUri(
    context: Context,
    path: String,
): Uri? {
    val file = File(path)
    if (!file.exists()) return null
    // getUriForFile throws for files outside the provider's configured paths; runCatching turns
    // that into null, and the file is skipped.
    return runCatching {
        val authority = context.packageName + ".provider"
        FileProvider.getUriForFile(context, authority, file)
    }.getOrNull()
}

/**
 * Finds the hosting Activity instance
 */
fun Context.findActivity(): ComponentActivity? {
    var ctx: Context = this
    while (ctx is ContextWrapper) {
        if (ctx is ComponentActivity) return ctx
        // Unwraps one layer per step; a base context that is not a wrapper ends the loop with
        // null.
        ctx = ctx.baseContext
    }
    return null
}
