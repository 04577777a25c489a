/*
 * Publishes a recording to the device gallery through MediaStore, doing all resolver and disk work
 * on the IO dispatcher. On Android 10 and later the new item goes into Movies as pending and
 * becomes visible only after the copy; older versions set neither column.
 */
package io.evsavan.zalravio.presentation.kmm.utils.media

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies the video file into the shared Movies collection under displayName; the result holds the
 * new item's uri, or the error (a half-written item is removed).
 */
suspend fun saveVideoToGallery(context: Context, filePath: String, displayName: String): Result<Uri> =
    withContext(Dispatchers.IO) {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, displayName)
            put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                put(MediaStore.Video.Media.IS_PENDING, 1)
            }
        }
        // Declared outside runCatching so that onFailure can still reach and delete an item that
        // was inserted before a later step threw.
        var uri: Uri? = null
        // Any throw here becomes a failed Result, including a null insert, a null output stream or
        // a missing source file.
        runCatching {
            uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                ?: error("MediaStore refused the video")
            val target = uri
            resolver.openOutputStream(target).use { output ->
                File(filePath).inputStream().use { input -> input.copyTo(requireNotNull(output)) }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver.update(target, ContentValues().apply { put(MediaStore.Video.Media.IS_PENDING, 0) }, null, null)
            }
            target
        }.onFailure { uri?.let { resolver.delete(it, null, null) } }
    }
