/*
 * Resolves a per-stream directory under the app's external cache directory, falling back to the
 * internal cache directory when external storage is not mounted or the external directory is null.
 * getPath only computes the string; createPath calls getPath and then makes the directory if it is
 * missing, throwing when creation fails. An empty stream id yields the cache root with no trailing
 * slash, while a non-empty id yields root/streamId/ with a trailing slash.
 */
package io.evsavan.videos.presentation.features.cameraphone.components.cache.pathprovider

import android.content.Context
import android.os.Environment

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File

import timber.log.Timber

internal class StreamIdPathProviderImpl(
    private val context: Context,
) : PathProvider {

    override fun getPath(streamId: String): String {
        val externalCacheDir = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // externalCacheDir can be null even when storage reports mounted, so the internal
            // cache directory covers that case too.
            context.externalCacheDir ?: context.cacheDir
        } else {
            // A non-mounted state is only reported to Crashlytics as a non-fatal exception; the
            // call still succeeds with the internal cache.
            FirebaseCrashlytics.getInstance().recordException(
                IllegalStateException("Received external storage state ${Environment.getExternalStorageState()}")
            )
            context.cacheDir
        }

        return if (streamId.isEmpty()) {
            externalCacheDir.absolutePath
        } else {
            externalCacheDir.absolutePath + "/" + streamId + "/"
        }
    }

    override fun createPath(streamId: String): String {
        val path = getPath(streamId)
        val directory = File(path)

        // An existing directory is returned unchanged; mkdirs also creates any missing parent
        // directories.
        if (!directory.exists()) {
            val directoryCreationSuccess = directory.mkdirs()
            if (!directoryCreationSuccess) {
                throw IllegalAccessException("Directory ($path) not created")
            } else {
                Timber.d("Successfully created path $path")
            }
        }

        return path
    }
}
