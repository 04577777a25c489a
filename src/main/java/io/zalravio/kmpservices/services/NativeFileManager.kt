/*
 * Acts on java.io.File paths given as strings. The exports directory is resolved lazily from the
 * Application context, and the other helpers work on any path passed to them.
 */
package io.zalravio.kmpservices.services

import android.content.Context
import io.zalravio.kmpservices.settings.getApplicationContext
import java.io.File

/**
 * Android file access for the archive exports: plain files under the app's private files
 * directory, addressed by absolute path.
 */
internal object NativeFileManager {
    private const val ARCHIVE_EXPORTS_DIR = "archive_exports"

    /** Private directory for the downloaded exports, created on first use. */
    val archiveExportsDirectory: String by lazy {
        // Throws if it runs before the Application context is available; lazy does not cache a
        // failed initializer, so a later read tries again.
        val context = getApplicationContext() as? Context
            ?: throw IllegalStateException("Cannot get Android Application context. Make sure the app is initialized.")
        File(context.filesDir, ARCHIVE_EXPORTS_DIR).apply { mkdirs() }.absolutePath
    }

    /**
     * Uses isFile, so a directory at the path counts as absent.
     */
    fun fileExists(path: String): Boolean = File(path).isFile

    fun readDataFromFile(path: String): ByteArray = File(path).readBytes()

    fun saveDataToFile(path: String, data: ByteArray) {
        val file = File(path)
        // Creates any missing parent directories first; writeBytes then replaces any existing
        // content.
        file.parentFile?.mkdirs()
        file.writeBytes(data)
    }

    /** Null when there is no file at [path]. */
    fun fileSizeBytes(path: String): Long? = File(path).takeIf { it.isFile }?.length()

    fun deleteFile(path: String) {
        // The Boolean result is ignored, so a missing file is not an error.
        File(path).delete()
    }

    fun renameFile(fromPath: String, toPath: String) {
        val target = File(toPath)
        // The target is deleted first so that the renamed file can take its place; the Boolean
        // results of both calls are ignored.
        target.delete()
        File(fromPath).renameTo(target)
    }
}
