/*
 * Captures logcat into a file in the external cache dir and shares it as a zip.
 * prepareFileForFullQALogs makes sure the file exists and runs logcat -d. Five seconds later, on
 * an IO coroutine, saveFileForFullQALogs starts logcat writing to that file and stores the file's
 * location in path. shareLog needs that path: it zips the file through getZipFile, which leaves
 * the archive in lastZipFile, and shares it through a FileProvider URI. deleteFileForFullQALogs
 * clears logcat's buffer and starts the preparation again.
 */
package io.evsavan.zalravio.application.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.zalravio.application.utils.share.shareFile
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod

@SuppressLint("NewApi")
object LogUtils {

    private const val TAG: String = "LogsUtils"

    private const val FULL_QA_LOGS_FILE_NAME: String = "qa_log.log"

    /**
     * Stays null until saveFileForFullQALogs finds the log file; shareLog does nothing but show a
     * toast while it is null or empty.
     */
    var path: String? = null

    /**
     * getZipFile sets this just before returning true, so shareLog reads it straight after that
     * call.
     */
    private var lastZipFile: File? = null

    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later delayed saves
     * can still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * If externalCacheDir is null, the !! throws inside the try and the error is only logged.
     */
    fun prepareFileForFullQALogs(context: Context) {
        val externalFilesDir = context.externalCacheDir
        try {
            val appDirectory = File(externalFilesDir!!.path)
            val logDirectory = appDirectory
            val logFile = File(logDirectory, FULL_QA_LOGS_FILE_NAME)
            if (!logFile.isFile) {
                FileOutputStream(logFile).close()
                Runtime.getRuntime().exec("logcat -d")
                scope.launch {
                    // The wait of 5000 ms happens off the calling thread, so this method returns
                    // right away.
                    delay(5000)
                    saveFileForFullQALogs(context)
                }
            } else if ((logFile.length() / 1024).toInt() > 400_000) {
                // Recreate the log file once it grows past the size limit
                logFile.delete()
                // The file was just deleted, so this call takes the creation branch. The limit is
                // in KB: a 409,600,000-byte file gives exactly 400,000 and is kept, while one more
                // KB triggers recreation.
                prepareFileForFullQALogs(context)
            } else {
                Runtime.getRuntime().exec("logcat -d")
                scope.launch {
                    delay(5000)
                    saveFileForFullQALogs(context)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "prepareFileForFullQALogs error:", e)
        }
    }

    private fun saveFileForFullQALogs(context: Context): String? {
        val externalFilesDir = context.externalCacheDir
        try {
            val appDirectory = File(externalFilesDir!!.path)
            val logDirectory = appDirectory
            val logFile = File(logDirectory, FULL_QA_LOGS_FILE_NAME)
            if (logFile.isFile) {
                // Starts logcat with its output file set to the log file; the process is not
                // waited on.
                Runtime.getRuntime().exec("logcat -f $logFile")
                path = logFile.path
                return path
            }
        } catch (e: Exception) {
            Log.e(TAG, "saveFileForFullQALogs error:", e)
        }
        return null
    }

    /**
     * Returns false and leaves lastZipFile unchanged when the source isn't a regular file. The
     * archive is named LogFiles-<millis>-<brand>-<model>.zip and placed in the cache dir.
     */
    @Throws(ZipException::class)
    private fun getZipFile(file: File, context: Context): Boolean {
        if (file.isFile) {
            val timeStamp = Calendar.getInstance().timeInMillis
            val fileName = "${Build.BRAND}-${Build.MODEL}"
            val fileArchiveName = "LogFiles-$timeStamp-$fileName.zip"
            val zipFile = File(context.externalCacheDir!!.path, fileArchiveName)
            val parameters = ZipParameters()
            parameters.setEncryptFiles(true)
            parameters.encryptionMethod = EncryptionMethod.AES
            val zip = ZipFile(zipFile)
            zip.addFile(file)
            lastZipFile = zipFile
            return true
        } else {
            return false
        }
    }

    /**
     * Returns whether the delete succeeded. A missing file or an exception returns false without
     * starting preparation again.
     */
    fun deleteFileForFullQALogs(context: Context): Boolean {
        val externalFilesDir = context.externalCacheDir
        return try {
            val appDirectory = File(externalFilesDir!!.path)
            val logDirectory = appDirectory
            val logFile = File(logDirectory, FULL_QA_LOGS_FILE_NAME)
            if (logFile.isFile) {
                val isDeleted = logFile.delete()
                // Clears logcat's buffer, then preparation runs again, which recreates the missing
                // file.
                Runtime.getRuntime().exec("logcat -c")
                prepareFileForFullQALogs(context)
                isDeleted
            } else {
                false // Log file does not exist
            }
        } catch (exception: Exception) {
            Log.e(TAG, "deleteFileForFullQALogs error:", exception)
            false // Error occurred during log file deletion
        }
    }


    fun shareLog(context: Context) {
        // The local copy lets the null check smart-cast a mutable property and use the same value
        // afterwards.
        val path = path
        if (path.isNullOrEmpty()) {
            Toast.makeText(context, "Something wrong with log", Toast.LENGTH_LONG).show()
            return
        }
        Toast.makeText(context, "wait... $path", Toast.LENGTH_LONG).show()
        try {
            val file = File(path)
            // Any failure while zipping, building the URI or sharing ends in the catch below: a
            // toast plus a Crashlytics report.
            if (getZipFile(file, context)) {
               // The URI is built from the zip that getZipFile made.
               val zipFile = lastZipFile!!.let { getFileUri(context, it) }
                context.shareFile(zipFile)
            } else {
                Toast.makeText(context, "problems with zip", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(context, "Something wrong with log", Toast.LENGTH_LONG).show()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun getFileUri(context: Context, file: File): Uri {
        // The authority is the package name plus ".provider"; getUriForFile throws if no provider
        // with that authority is declared.
        return FileProvider.getUriForFile(context, context.packageName + ".provider", file)
    }
}
