/*
 * Moves legacy mp4 recordings from a folder under the public Movies directory into the app's
 * export directory, and builds an ArchiveExportLocalItem for each file it moves. For each file,
 * migrate reads a camera name and a start time from the file name and a duration from the video
 * metadata. It then renames the file to a random UUID and asks NativeVideoThumbnailManager to
 * write a matching JPEG beside it. After the loop it deletes a cached downloading-ids file and
 * removes the legacy folder if nothing is left in it. A failure on one file is logged and does not
 * stop the scan.
 */
package io.zalravio.kmpservices.services

import android.content.Context
import android.media.MediaMetadataRetriever
import android.os.Environment
import io.zalravio.kmpdomain.models.archive.ArchiveExportLocalItem
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.datetime.Instant

/**
 * Android-only migration of legacy downloads
 * using [Environment.getExternalStoragePublicDirectory] and [MediaMetadataRetriever].
 */
// The companion's tag-first overloads make Logger.d(tag = ...) ambiguous; calls go to the base Logger.
private val Logger: co.touchlab.kermit.Logger = co.touchlab.kermit.Logger.Companion

/**
 * Holds no state between calls; each call to migrate works only on the file system and returns a
 * new list.
 */
internal object NativeLegacyDownloadsMigrator {
    private const val TAG = "LegacyDownloadsMigration"

    private const val ARCHIVE_DIR = "zalravio"
    private const val ARCHIVE_FILE_EXTENSION = ".mp4"
    private const val DOWNLOADING_IDS_FILENAME = "downloading_ids.json"
    /**
     * Joined after TIME_FORMAT with a hyphen into the pattern HH-mm-dd.MM.yyyy, which
     * parseArchiveFileName uses.
     */
    private const val DATE_FORMAT = "dd.MM.yyyy"
    private const val TIME_FORMAT = "HH-mm"
    /**
     * Separates the camera name, the time and the date inside a legacy file name.
     */
    private const val FILE_NAME_DELIMITER = "__"

    /**
     * Scans the legacy public directory for mp4 files and returns migrated items.
     *
     * @param archiveExportsDir Private directory for new downloads
     * @return List of [ArchiveExportLocalItem] for each successfully migrated file
     */
    @OptIn(ExperimentalUuidApi::class)
    fun migrate(archiveExportsDir: String): List<ArchiveExportLocalItem> {
        Logger.d(tag = TAG) { "Android migrate: start archiveExportsDir=$archiveExportsDir" }
        val publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        val legacyDir = File(publicDir, ARCHIVE_DIR)
        Logger.d(tag = TAG) { "Android migrate: legacyDir=${legacyDir.absolutePath}" }
        // listFiles returns null when the folder is missing or unreadable. The filter keeps only
        // regular files ending in .mp4, in any letter case.
        val files = legacyDir.listFiles { file ->
            file.isFile && file.name.endsWith(ARCHIVE_FILE_EXTENSION, ignoreCase = true)
        }
        if (files == null) {
            Logger.d(tag = TAG) { "Android migrate: listFiles null, abort" }
            return emptyList()
        }
        Logger.d(tag = TAG) { "Android migrate: found ${files.size} mp4 candidates" }
        if (files.isEmpty()) {
            Logger.d(tag = TAG) { "Android migrate: no mp4 files, nothing to migrate" }
            return emptyList()
        }

        val items = mutableListOf<ArchiveExportLocalItem>()
        for (file in files) {
            try {
                Logger.d(tag = TAG) { "Android migrate: process ${file.name}" }
                val parsed = parseArchiveFileName(file.name)
                val durationSeconds = getVideoDurationSeconds(file)
                Logger.d(tag = TAG) { "Android migrate: durationSeconds=$durationSeconds camera=${parsed.cameraName}" }
                // When the name has no date that can be parsed, the file's modification time is
                // used instead. It is read before the rename, while the source path still exists.
                val startTimestamp = parsed.timestamp
                    ?: Instant.fromEpochMilliseconds(file.lastModified())
                // If the duration can't be read it is 0 seconds, so the end time equals the start
                // time.
                val endTimestamp = startTimestamp + durationSeconds.toDuration(DurationUnit.SECONDS)
                val id = Uuid.random().toString()
                // The UUID names both the video and its thumbnail, as id.mp4 and id.jpg in
                // archiveExportsDir.
                val targetFile = File(archiveExportsDir, "$id$ARCHIVE_FILE_EXTENSION")
                Logger.d(tag = TAG) { "Android migrate: rename ${file.absolutePath} -> ${targetFile.absolutePath}" }
                // renameTo returns false instead of throwing, for example across file systems. A
                // file that fails stays in the legacy folder, and that also keeps the folder from
                // being deleted.
                if (!file.renameTo(targetFile)) {
                    Logger.d(tag = TAG) { "Android migrate: rename failed, skip" }
                    continue
                }
                val thumbnailPath = "$archiveExportsDir/$id.jpg"
                Logger.d(tag = TAG) { "Android migrate: thumbnail $thumbnailPath" }
                // The Boolean result isn't checked, so the item is added even when no thumbnail
                // was written.
                NativeVideoThumbnailManager.extractFirstFrameToJpeg(
                    videoPath = targetFile.absolutePath,
                    jpegOutputPath = thumbnailPath
                )

                items.add(
                    ArchiveExportLocalItem(
                        id = id,
                        cameraId = "",
                        cameraName = parsed.cameraName,
                        startDate = startTimestamp,
                        endDate = endTimestamp,
                        durationSeconds = durationSeconds,
                        // The source file no longer exists after the rename; read the moved file
                        createDate = Instant.fromEpochMilliseconds(targetFile.lastModified())
                    )
                )
                Logger.d(tag = TAG) { "Android migrate: added item id=$id" }
            } catch (e: Exception) {
                // Any exception for one file is logged, and the loop goes on with the next file.
                Logger.d(throwable = e, tag = TAG) { "Android migrate: item failed for ${file.name}: ${e.message}" }
            }
        }

        Logger.d(tag = TAG) { "Android migrate: cleanUpDownloadingIds" }
        // Runs whether or not any file was moved.
        cleanUpDownloadingIds()

        // The check is true when the listing is empty or null, so the folder is deleted only when
        // nothing remains in it.
        if (legacyDir.exists() && (legacyDir.listFiles()?.isEmpty() != false)) {
            legacyDir.delete()
            Logger.d(tag = TAG) { "Android migrate: removed empty legacyDir" }
        }
        Logger.d(tag = TAG) { "Android migrate: done count=${items.size}" }
        return items
    }

    /**
     * Expects names of the form camera__HH-mm__dd.MM.yyyy.mp4. With fewer than three parts, the
     * whole base name becomes the camera name and there is no timestamp. Otherwise the last part
     * is taken as the date and the one before it as the time, and both are parsed together in the
     * default locale and time zone. Any remaining parts are joined back with "__", so
     * "Gate__A__08-15__<date>.mp4" gives camera "Gate__A" at 08:15. A parse error gives a null
     * timestamp but keeps the camera name.
     */
    private fun parseArchiveFileName(fileName: String): ParsedFilename {
        val baseName = fileName.removeSuffix(ARCHIVE_FILE_EXTENSION)
        val parts = baseName.split(FILE_NAME_DELIMITER).toMutableList()
        if (parts.size < 3) {
            return ParsedFilename(cameraName = baseName, timestamp = null)
        }

        val timestampStr = try {
            val datePart = parts.removeLastOrNull()
            val timePart = parts.removeLastOrNull()
            val formatter = SimpleDateFormat("$TIME_FORMAT-$DATE_FORMAT", Locale.getDefault())
            formatter.parse("$timePart-$datePart")?.let { date ->
                Instant.fromEpochMilliseconds(date.time)
            }
        } catch (_: Exception) {
            null
        }

        val cameraName = parts.joinToString(FILE_NAME_DELIMITER)
        return ParsedFilename(cameraName = cameraName, timestamp = timestampStr)
    }

    /**
     * Reads METADATA_KEY_DURATION in milliseconds and truncates it to whole seconds, so 90500 ms
     * gives 90. A missing, non-numeric or unreadable value gives 0. The retriever is released in
     * the finally block.
     */
    private fun getVideoDurationSeconds(file: File): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.absolutePath)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val durationMs = durationStr?.toLongOrNull() ?: 0L
            durationMs / 1000L
        } catch (_: Exception) {
            0L
        } finally {
            try { retriever.release() } catch (_: Exception) {}
        }
    }

    /**
     * Deletes downloading_ids.json from the app cache directory. Does nothing when no Context is
     * available, and swallows any exception.
     */
    private fun cleanUpDownloadingIds() {
        try {
            val context = getApplicationContext()
            if (context != null) {
                val file = File(context.cacheDir, DOWNLOADING_IDS_FILENAME)
                if (file.exists()) {
                    file.delete()
                }
            }
        } catch (_: Exception) {
            // No Context or permission
        }
    }

    /**
     * Gets the current Application by reflection on android.app.ActivityThread.currentApplication,
     * because this object receives no Context. Any failure returns null.
     */
    private fun getApplicationContext(): Context? {
        return try {
            val clazz = Class.forName("android.app.ActivityThread")
            val method = clazz.getMethod("currentApplication")
            method.invoke(null) as? Context
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Result of parseArchiveFileName. timestamp is null when the name held no usable date and
     * time.
     */
    private data class ParsedFilename(
        val cameraName: String,
        val timestamp: Instant?
    )
}
