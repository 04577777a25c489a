/*
 * Resolves and creates the app's storage directories, measures and clears app storage, and reads
 * and writes Java-serialized objects through the injected application context. The companion
 * functions need no instance: they save bitmaps to shared pictures storage, list archive videos,
 * read a video's first frame and duration, and build and parse archive file names. Archive names
 * have the form camera, "__", time as HH-mm, "__", date as dd.MM.yyyy, then ".mp4".
 * getArchiveFileName writes that form and parseArchiveFileName reads it back, so both must change
 * together. Most failures are caught and reported as a null result or a log entry rather than
 * thrown.
 */
package io.evsavan.common.file

import android.app.usage.StorageStatsManager
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.MediaStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.common.log.logE
import io.evsavan.common.model.ArchiveFilenameDetails
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Objects
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Each directory getter below resolves its path again on every access rather than caching it, so a
 * directory that was deleted is created again the next time it is read.
 */
@Singleton
class FileManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    val appFilesDir: File
        get() {
            // External app storage is used only while it is mounted; otherwise, or when
            // getExternalFilesDir returns null, internal storage is the fallback.
            return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState())
                context.getExternalFilesDir(null) ?: context.filesDir
            else
                context.filesDir
        }

    val appCacheDir: File
        get() {
            return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState())
                context.externalCacheDir ?: context.cacheDir
            else
                context.cacheDir
        }

    val archiveFilesDir: File
        get() {
            // mkdirs also creates the Movies parent when it is missing.
            val directory = File(appFilesDir, Environment.DIRECTORY_MOVIES + "/" + ARCHIVE_DIR)
            // Returns false when the directory already exists, which is harmless; the result is
            // ignored.
            directory.mkdirs()

            return directory
        }

    val buffFilesDir: File
        get() {
            val directory = File(appFilesDir, BUFF_DIR)
            // mkdir creates only the last level, so this relies on appFilesDir already existing.
            directory.mkdir()

            return directory
        }

    val glideCacheDir: File
        get() {
            val directory = File(appCacheDir, GLIDE_DIR)
            directory.mkdir()

            return directory
        }

    fun getAppSize(): AppSize {

        val storageStatsManager =
            context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        val storageStats = storageStatsManager.queryStatsForPackage(
            StorageManager.UUID_DEFAULT,
            context.packageName,
            android.os.Process.myUserHandle(),
        )
        // StorageStats dataBytes counts the cache as well, so subtracting cacheBytes keeps the two
        // reported figures from overlapping.
        val data = storageStats.dataBytes - storageStats.cacheBytes
        val cache = storageStats.cacheBytes

        return AppSize(
            data = data,
            cache = cache,
        )
    }

    /**
     * Deletes both app directories completely, including the directories themselves, and returns
     * the bytes freed. For example, 300 bytes before and 0 after returns 300.
     */
    fun clearCachedFiles(): Long {
        val filesDir = appFilesDir
        val cacheDir = appCacheDir

        val beforeSize = getFolderSize(filesDir) + getFolderSize(cacheDir)

        filesDir.deleteRecursively()
        cacheDir.deleteRecursively()

        val afterSize = getFolderSize(filesDir) + getFolderSize(cacheDir)
        // Clamped at zero so that files written while the deletion runs cannot make the result
        // negative.
        return max(beforeSize - afterSize, 0L)
    }

    /**
     * Sums file lengths depth-first. A directory whose listing fails counts as 0, and so does a
     * path that does not exist, because its length is 0.
     */
    private fun getFolderSize(f: File): Long {
        var size: Long = 0
        if (f.isDirectory) {
            for (file in f.listFiles() ?: emptyArray()) {
                size += getFolderSize(file)
            }
        } else {
            size = f.length()
        }
        return size
    }

    /**
     * Serializes obj into dir/fileName, replacing any existing file. Failures are only logged and
     * never thrown, so callers cannot tell whether the write succeeded.
     */
    fun writeObject(dir: File, fileName: String, obj: Any) {
        var fos: FileOutputStream? = null
        var oos: ObjectOutputStream? = null
        try {
            val file = File(dir, fileName)
            fos = FileOutputStream(file)
            oos = ObjectOutputStream(fos)
            oos.writeObject(obj)
        } catch (e: Exception) {
            logE("FileManager", e.message, e)
        } finally {
            try {
                if (fos != null) {
                    fos.flush()
                    fos.close()
                }
                if (oos != null) {
                    oos.flush()
                    oos.close()
                }
            } catch (ex: Exception) {
                logE("FileManager", ex.message, ex)
            }
        }
    }

    /**
     * Returns null when the file is missing, unreadable or not deserializable, and records that
     * exception in Crashlytics.
     */
    fun <T> readObject(dir: File, fileName: String): T? {
        val file = File(dir, fileName)
        var fileInputStream: FileInputStream? = null
        var objectInputStream: ObjectInputStream? = null
        var obj: T? = null
        try {
            fileInputStream = FileInputStream(file)
            objectInputStream = ObjectInputStream(fileInputStream)
            // Because of type erasure, as? T performs no real check here. A stored object of the
            // wrong type is returned anyway and fails only where the caller uses it as T.
            @Suppress("UNCHECKED_CAST")
            obj = objectInputStream.readObject() as? T
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close()
                }
                if (objectInputStream != null) {
                    objectInputStream.close()
                }
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return obj
    }

    data class AppSize(
        val cache: Long,
        val data: Long,
    )

    companion object {
        const val GLIDE_DIR = "glide"
        const val ARCHIVE_DIR = "zalravio"
        const val BUFF_DIR = "zalravio_buff"
        const val SIGNATURES_FILE_NAME = "signatures.table"

        private const val FILE_NAME_DELIMITER = "__"
        private const val TIME_FORMAT = "HH-mm"
        private const val DATE_FORMAT = "dd.MM.yyyy"
        private const val ARCHIVE_FILE_FORMAT = ".mp4"

        fun saveBitmapToStorage(
            bitmap: Bitmap,
            context: Context,
            fileName: String = System.currentTimeMillis().toString(),
            onUriCreated: (uri: Uri) -> Unit
        ) {
            try {
                val fullFileName = "$fileName.png"

                // From API levels above Q, the image goes through MediaStore as a PNG; older
                // levels write the file straight into the public Pictures directory.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    val resolver: ContentResolver = context.contentResolver
                    val contentValues: ContentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fullFileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    }
                    val imageUri: Uri? =
                        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                    // When insert or openOutputStream returns null, nothing is written and
                    // onUriCreated is not called.
                    imageUri?.let { uri ->
                        resolver.openOutputStream(uri)?.let { os ->
                            os.use {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                                Objects.requireNonNull(os)
                            }
                            onUriCreated(uri)
                        }
                    }
                } else {
                    val imagePath =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val file = File(imagePath, fullFileName)
                    // This branch compresses as JPEG even though fullFileName ends in ".png".
                    FileOutputStream(file).use { os ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                    }
                    onUriCreated(Uri.fromFile(file))
                }

            } catch (e: Exception) {
                // Any exception skips onUriCreated, so the callback runs only after a completed
                // write.
                logE("Error when save bmp to storage ${e.localizedMessage}")
            }
        }

        /**
         * For example, camera "Gate" gives "Gate__HH-mm__dd.MM.yyyy.mp4", with the fields filled
         * from startTime in the default locale and time zone.
         */
        fun getArchiveFileName(cameraName: String, startTime: Long): String {
            return cameraName +
                    FILE_NAME_DELIMITER +
                    SimpleDateFormat("$TIME_FORMAT$FILE_NAME_DELIMITER$DATE_FORMAT", Locale.getDefault())
                        .format(startTime) +
                    ARCHIVE_FILE_FORMAT
        }

        /**
         * Lists the archive folder under the public Movies directory, which is a different
         * location from archiveFilesDir. It returns an empty list when the folder is missing or
         * unreadable.
         */
        fun getArchiveFiles(): List<File> {
            return File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                ARCHIVE_DIR
            ).listFiles()?.toList() ?: emptyList()
        }

        /**
         * Takes the sync frame closest to time 0. Any failure, such as an unreadable file, yields
         * null.
         */
        fun getVideoThumbnail(file: File): Bitmap? {
            return try {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(file.absolutePath)

                val thumbnail: Bitmap? =
                    mediaMetadataRetriever.getFrameAtTime(
                        0,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                    )
                mediaMetadataRetriever.release()
                thumbnail
            } catch (e: Exception) {
                null
            }
        }

        fun getVideoDuration(file: File): Duration? {
            return try {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(file.absolutePath)

                // The duration is returned as a string of milliseconds. A null value gives a null
                // result, and a non-numeric value throws in toLong, which the catch turns into
                // null.
                val time = mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                mediaMetadataRetriever.release()
                time
                    ?.toLong()
                    ?.toDuration(DurationUnit.MILLISECONDS)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Reverses getArchiveFileName by removing ".mp4" and splitting on "__", so
         * "Front__Gate__HH-mm__dd.MM.yyyy.mp4" gives the parts [Front, Gate, HH-mm, dd.MM.yyyy].
         */
        fun parseArchiveFileName(fileName: String): ArchiveFilenameDetails {
            val nameWithoutFormat = fileName
                .removeSuffix(ARCHIVE_FILE_FORMAT)
                .split(FILE_NAME_DELIMITER)
                .toMutableList()

            // At least a camera part, a time part and a date part are required; anything shorter
            // is reported as an unknown camera with no timestamp.
            if (nameWithoutFormat.size < 3)
                return ArchiveFilenameDetails(
                    cameraName = "Unknown camera",
                    timestamp = null
                )

            // The time and date parts are rejoined with "-", so this pattern reads them as a
            // single string.
            val formatter = SimpleDateFormat(
                "$TIME_FORMAT-$DATE_FORMAT",
                Locale.getDefault()
            )

            // Both removeLastOrNull calls run before parse can fail, so the camera name below
            // never contains the time or date parts.
            val date = try {
                // The date part comes last in the name, the time part right before it
                val datePart = nameWithoutFormat.removeLastOrNull()
                formatter.parse(
                    "${nameWithoutFormat.removeLastOrNull()}-$datePart"
                )
            } catch (e: ParseException) { null }

            return ArchiveFilenameDetails(
                cameraName = nameWithoutFormat.joinToString(FILE_NAME_DELIMITER),
                timestamp = date
            )
        }
    }
}
