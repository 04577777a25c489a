/*
 * Resolves the app's storage directories, preferring external app-specific storage when it is
 * mounted and falling back to internal storage, and creates named subdirectories under them. The
 * same choice of base directory feeds the size report and cache clearing, so both measure
 * whichever storage is active. A recursive helper totals file lengths, both for sizes before
 * Android O and for the bytes freed by clearing. It also saves bitmaps to shared pictures storage
 * and persists objects with Java serialization, logging or reporting failures instead of throwing.
 */
package io.evsavan.zalravio.application.utils.file

import android.app.usage.StorageStatsManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore

import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.qualifiers.ApplicationContext

import io.evsavan.common.log.logE

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.max

@Singleton
class FileManager @Inject constructor(
    @ApplicationContext private val context: Context
){

    /**
     * External storage is used only when the state is MEDIA_MOUNTED and getExternalFilesDir
     * returns a directory. A null result or any other state falls back to internal filesDir.
     */
    fun getAppFilesDir(): File{
        val externalStorageState = Environment.getExternalStorageState()
        return if(externalStorageState == Environment.MEDIA_MOUNTED){
            context.getExternalFilesDir(null) ?: context.filesDir
        }else{
            context.filesDir
        }
    }

    fun getAppCacheDir(): File{
        val externalStorageState = Environment.getExternalStorageState()
        return if(externalStorageState == Environment.MEDIA_MOUNTED){
            context.externalCacheDir ?: context.cacheDir
        }else{
            context.cacheDir
        }
    }

    fun getArchiveFilesDir(): File{
        val file = File(getAppFilesDir(), "${Environment.DIRECTORY_MOVIES}/$ARCHIVE_DIR")
        // mkdirs also creates the parent Movies directory when missing. The result is ignored,
        // and an existing directory is fine.
        file.mkdirs()

        return file
    }

    /**
     * mkdir creates only the last level, which is enough here because the parent is the base
     * directory. The result is ignored, so the returned File may not exist if creation failed.
     */
    fun getBuffFilesDir(): File{
        val file = File(getAppFilesDir(), BUFF_DIR)
        file.mkdir()

        return file
    }

    fun getGlideCacheDir(): File{
        val file = File(getAppCacheDir(), GLIDE_DIR)
        file.mkdir()

        return file
    }

    companion object {
        const val ARCHIVE_DIR = "zalravio"
        const val BUFF_DIR = "zalravio_buff"
        const val GLIDE_DIR = "glide"
        const val SIGNATURES_FILE_NAME = "signatures.table"

        /**
         * A plain file contributes its length and a directory the sum of its children. A directory
         * whose listFiles returns null counts as 0, and so does a missing path, since it is not a
         * directory and its length is 0.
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
         * Passes the saved image's Uri to onUriCreated. The callback is skipped when the insert or
         * stream open returns null or when any exception is thrown, which is only logged. The
         * default name is a millisecond timestamp.
         */
        fun saveBitmapToStorage(
            bitmap: Bitmap,
            context: Context,
            fileName: String = System.currentTimeMillis().toString(),
            onUriCreated: (Uri) -> Unit
        ) {
            try {
                val fileNameWithExtension = "$fileName.png"

                // The check is strictly greater than Q, so Android Q itself writes a file
                // directly; newer versions insert a MediaStore Images row and write through its
                // content Uri.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    val resolver = context.contentResolver
                    val contentValues = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileNameWithExtension)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    }

                    val imageUri: Uri = resolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
                    ) ?: return

                    val outputStream: OutputStream = resolver.openOutputStream(imageUri) ?: return

                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)

                    onUriCreated(imageUri)

                } else {
                    val imagesFolder =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    val file = File(imagesFolder, fileNameWithExtension)
                    val fos = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    val imageUri: Uri = Uri.fromFile(file)
                    onUriCreated(imageUri)
                }
            }catch (e: Exception){
                logE("Error when save bmp to storage ${e.localizedMessage}")
            }
        }
    }


    /**
     * On O and later the figures come from StorageStatsManager for this package and user on the
     * default volume. Earlier versions sum the active files and cache directories.
     */
    fun getAppSize(): AppSize{
        // Pair of (data bytes, cache bytes)
        val sizePair = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            with(context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager) {
                val simpleStatsData =
                    queryStatsForPackage(
                        StorageManager.UUID_DEFAULT,
                        context.packageName,
                        Process.myUserHandle()
                    )
                // dataBytes includes the cache, so subtracting cacheBytes leaves the non-cache
                // part. For example, 50 MB of data with 12 MB of cache gives (38 MB, 12 MB).
                Pair(simpleStatsData.dataBytes - simpleStatsData.cacheBytes, simpleStatsData.cacheBytes)
            }
        } else {
            val data = getFolderSize(getAppFilesDir())
            val cache = getFolderSize(getAppCacheDir())

            Pair(data, cache)
        }

        return AppSize(
            data = sizePair.first,
            cache = sizePair.second
        )
    }

    /**
     * Deletes both the internal and the active cache directory and returns the bytes freed. When
     * getAppCacheDir falls back to cacheDir, the inequality check keeps that directory from being
     * counted twice.
     */
    fun clearCachedFiles(): Long {
        val cacheDir = context.cacheDir
        val appCacheDir = getAppCacheDir()

        val beforeClearSize = getFolderSize(cacheDir) + if (appCacheDir != cacheDir) getFolderSize(appCacheDir) else 0L

        cacheDir.deleteRecursively()
        appCacheDir.deleteRecursively()

        // Freed bytes are the size before minus the size after, clamped at 0. For example, 30 MB
        // before with 2 MB left undeleted returns 28 MB.
        return max(beforeClearSize - (getFolderSize(cacheDir) + if (appCacheDir != cacheDir) getFolderSize(appCacheDir) else 0L), 0L)
    }


    data class AppSize(
        val cache: Long,
        val data: Long
    )

    /**
     * Replaces any existing dir/fileName. A non-serializable obj makes writeObject throw; that
     * exception is logged, not propagated.
     */
    fun writeObject(dir: File, fileName: String, obj: Any) {
        var fileOutputStream: FileOutputStream? = null
        var objectOutputStream: ObjectOutputStream? = null
        try {
            val file = File(dir, fileName)
            fileOutputStream = FileOutputStream(file)
            objectOutputStream = ObjectOutputStream(fileOutputStream)
            objectOutputStream.writeObject(obj)
        } catch (ex: Exception) {
            logE("FileManager", ex.message, ex)
        } finally {
            try {
                fileOutputStream?.flush()
                fileOutputStream?.close()
                objectOutputStream?.flush()
                objectOutputStream?.close()
            } catch (ex: Exception) {
                logE("FileManager", ex.message, ex)
            }
        }
    }

    /**
     * Returns null when the file is missing or unreadable, and reports the exception to
     * Crashlytics. The cast to T is unchecked, so a wrong T only fails where the caller uses the
     * value.
     */
    fun <T> readObject(dir: File, fileName: String): T? {
        val file = File(dir, fileName)

        var data: Any? = null
        var fis: FileInputStream? = null
        var objectInputStream: ObjectInputStream? = null
        try {
            fis = FileInputStream(file)
            objectInputStream = ObjectInputStream(fis)
            data = objectInputStream.readObject()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        } finally {
            try {
                fis?.close()
                objectInputStream?.close()
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return data as T?
    }

}
