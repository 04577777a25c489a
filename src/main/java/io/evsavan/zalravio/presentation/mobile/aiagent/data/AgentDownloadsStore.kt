/*
 * Stores downloaded agent files in an `AgentDownloads` folder under app-private files storage and
 * recovers their media ids by parsing file names. Nothing is cached in memory, so every lookup,
 * listing and deletion rescans the folder. New downloads only receive a `File` path to write into,
 * and deleting looks the file up first.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.data

import android.content.Context
import io.evsavan.common.log.logE
import java.io.File

/**
 * Persists agent-generated files under app-private storage.
 * File name format: `{sanitizedBaseName}_{mediaId}.{extension}` (e.g. `report_42.pdf`).
 * Directory listing is the source of truth for which mediaIds are already on disk.
 */
class AgentDownloadsStore(
    private val appContext: Context,
) {

    fun listDownloadedMediaIds(): List<Int> {
        val dir = getDownloadsDir()
        if (!dir.exists()) return emptyList()
        // listFiles returns null when the folder can't be read, which yields an empty list; ids
        // come back in ascending order, and two files sharing an id both appear.
        return dir.listFiles()
            ?.filter { it.isFile }
            ?.mapNotNull { file -> parseMediaId(file.name) }
            ?.sorted()
            .orEmpty()
    }

    fun localFile(mediaId: Int): File? {
        val dir = getDownloadsDir()
        if (!dir.exists()) return null
        // The first match in listing order wins, and File.listFiles guarantees no particular
        // order.
        dir.listFiles()?.forEach { file ->
            if (file.isFile && parseMediaId(file.name) == mediaId) {
                return file
            }
        }
        return null
    }

    /**
     * The folder is created here, but the file itself is not; the caller writes it, replacing any
     * existing file with the same stored name.
     */
    fun fileForNewDownload(mediaId: Int, fileName: String): File {
        ensureDir()
        val storedName = storedFileName(mediaId, fileName)
        return File(getDownloadsDir(), storedName)
    }

    fun deleteDownloadedFile(mediaId: Int): Boolean {
        val file = localFile(mediaId) ?: return false
        return runCatching { file.delete() }
            .onFailure { logE(TAG, "failed to delete downloaded file mediaId=$mediaId", it) }
            .getOrDefault(false)
    }

    private fun getDownloadsDir(): File = File(appContext.filesDir, FOLDER_NAME)

    private fun ensureDir() {
        val dir = getDownloadsDir()
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    /**
     * Example: "report.final.pdf" with id 42 splits into "report.final" and "pdf", giving
     * "report.final_42.pdf"; "notes" with id 42 gives "notes_42".
     */
    private fun storedFileName(mediaId: Int, fileName: String): String {
        val sanitized = sanitizeAgentFileName(fileName)
        val base = File(sanitized)
        val baseName = base.nameWithoutExtension
        val extension = base.extension
        return if (extension.isEmpty()) {
            "${baseName}_$mediaId"
        } else {
            "${baseName}_$mediaId.$extension"
        }
    }

    /**
     * A wholly numeric name such as "42.pdf" parses straight to 42; otherwise the digits after the
     * last '_' are used, so "report_v2_42.pdf" gives 42 and "report.pdf" gives null and is
     * ignored.
     */
    private fun parseMediaId(fileName: String): Int? {
        val nameWithoutExtension = File(fileName).nameWithoutExtension
        nameWithoutExtension.toIntOrNull()?.let { return it }
        val separatorIndex = nameWithoutExtension.lastIndexOf('_')
        if (separatorIndex < 0) return null
        return nameWithoutExtension.substring(separatorIndex + 1).toIntOrNull()
    }

    private companion object {
        const val FOLDER_NAME = "AgentDownloads"
        const val TAG = "AgentDownloadsStore"
    }
}

/**
 * Keeps only the last segment after either path separator and strips every "..", so
 * "../../a..b.txt" becomes "ab.txt"; an input that ends up empty becomes "download".
 */
internal fun sanitizeAgentFileName(fileName: String): String =
    fileName.trim()
        .substringAfterLast('/')
        .substringAfterLast('\\')
        .replace("..", "")
        .trim()
        .ifEmpty { "download" }
