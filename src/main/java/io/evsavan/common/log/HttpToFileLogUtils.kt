/*
 * Keeps a rolling in-memory record of network log messages, rewrites it to a text file in the
 * app's external cache, and later zips that file and shares it. logNetwork queues a message on a
 * background IO scope and then starts a save. The save rebuilds the whole file from the queue and
 * records its path. shareLog needs that path before it can zip the file and pass it on through a
 * FileProvider URI. Queue access is synchronized, and a volatile flag makes calls return early
 * while a save is marked running.
 */
package io.evsavan.common.log

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.utils.shareFile
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod

object HttpToFileLogUtils {

    fun logNetwork(context: Context, message: String) {
        // The work runs on the IO scope, so callers are not blocked. The SupervisorJob keeps one
        // failed launch from cancelling later ones.
        scope.launch {
            enqueue(LogData.NetworkMessage(time = System.currentTimeMillis(), message = message))
            saveLogsToTxtFile(context = context)
        }
    }

    /**
     * Formats epoch milliseconds with TIME_FORMAT_FOR_LOG. If formatting gives an empty string or
     * throws, it falls back to the raw number, e.g. "1700000000000".
     */
    private fun getTime(time: Long): String {
        return try {
            val date = Date(time)
            // SimpleDateFormat holds mutable state, so building one per call means no instance is
            // shared between the coroutines that call this.
            val formatter = SimpleDateFormat(TIME_FORMAT_FOR_LOG)
            formatter.format(date).ifEmpty {
                Log.e(CURRENT_TAG, "getTime time.ifEmpty")
                time.toString()
            }
        } catch (e: Exception) {
            Log.e(CURRENT_TAG, "getCurrentTime exception: ${e.message}", e)
            time.toString()
        }
    }

    // Drops the oldest entries so the queue never exceeds its capacity
    private fun enqueue(message: LogData) {
        try {
            // Uses the same lock as the snapshot in saveLogsToTxtFile, so a snapshot never sees a
            // half-finished drop-and-add. With a capacity of 1000, the 1001st message removes the
            // first one.
            synchronized(queue) {
                while (queue.size >= QUEUE_CAPACITY) {
                    queue.removeFirst()
                }
                queue.addLast(message)
            }
        } catch (e: Exception) {
            Log.e(CURRENT_TAG, "enqueue exception: ${e.message}", e)
        }
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var saveLogsToTxtFileJob: Job? = null
    @Volatile private var isSaveLogsToTxtFile: Boolean = false
    private fun saveLogsToTxtFile(context: Context) {
        // Returns at once while a save is marked running, and the running save writes whatever the
        // queue holds when it takes its snapshot. Every exit from the launched block clears the
        // flag again.
        if (isSaveLogsToTxtFile) return
        isSaveLogsToTxtFile = true
        saveLogsToTxtFileJob?.cancel()
        saveLogsToTxtFileJob = null
        saveLogsToTxtFileJob = scope.launch {
            try {
                // externalCacheDir is null when shared storage is unavailable. The resulting
                // exception lands in the catch below, and no file is written.
                val folder = File(context.externalCacheDir!!.path)
                if (!folder.exists()) {
                    if (!folder.mkdirs()) {
                        Log.e(CURRENT_TAG, "Root log directory not created")
                        isSaveLogsToTxtFile = false
                        return@launch
                    }
                }
                val logFolder = File(folder, LOG_APP_FOLDER_NAME)
                if (!logFolder.exists()) {
                    if (!logFolder.mkdirs()) {
                        Log.e(CURRENT_TAG, "App log directory not created")
                        isSaveLogsToTxtFile = false
                        return@launch
                    }
                }
                val networkLogFile = File(logFolder, "LOG_NETWORK.log")
                if (!networkLogFile.exists()) {
                    if (!networkLogFile.createNewFile()) {
                        Log.e(CURRENT_TAG, "App log network file not created")
                    }
                }
                // Stored for shareLog, which refuses to share while this is still null.
                path = networkLogFile.path
                // The snapshot is taken under the queue lock and formatted outside it. Each entry
                // becomes a time line, the message, and a blank line.
                val logNetworkMessagesText = synchronized(queue) { queue.filterIsInstance<LogData.NetworkMessage>() }.map { "${TIME}${getTime(it.time)}$NEW_LINE${it.message}$NEW_LINE$NEW_LINE" }.joinToString(separator = "")
                // outputStream() truncates the file, so each save replaces the contents with the
                // current queue instead of appending.
                networkLogFile.outputStream().use {
                    it.write(logNetworkMessagesText.toByteArray(Charsets.UTF_8))
                    it.flush()
                }
            } catch (e: Exception) {
                Log.e(CURRENT_TAG, "saveLogsToTxtFile exception: ${e.message}", e)
            }
            isSaveLogsToTxtFile = false
        }
    }

    /**
     * Works only after at least one save has set path. Zip or URI failures show a toast and are
     * reported to Crashlytics.
     */
    fun shareLog(context: Context) {
        if (path.isNullOrEmpty()) {
            Toast.makeText(context, "Something wrong with log", Toast.LENGTH_LONG).show()
            return
        }
        Toast.makeText(context, "wait... $path", Toast.LENGTH_LONG).show()
        try {
            val file = File(path!!)
            val zipFile = getZipFile(file, context)
            if (zipFile != null) {
                val uri = getFileUri(context, zipFile)
                shareFile(context, uri)
            } else {
                Toast.makeText(context, "problems with zip", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(context, "Something wrong with log", Toast.LENGTH_LONG).show()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Kept at or below QUEUE_CAPACITY by enqueue, and read or written only inside
     * synchronized(queue).
     */
    private val queue = ArrayDeque<LogData>(QUEUE_CAPACITY)
    private val CURRENT_TAG: String = "LogUtilExecutionStatusTag"

    private var path: String? = null

    private const val TIME_FORMAT_FOR_LOG = "HH:mm:ss dd.MM.yyyy"

    private const val LOG_APP_FOLDER_NAME = "Zalravio"

    private const val TIME = "LOCAL DEVICE TIME: "

    private const val NEW_LINE = "\n"

    private const val QUEUE_CAPACITY = 1000

    init {
        Log.d("Jonas", "init HttpToFileLogUtils object")
    }


    /**
     * Returns null when logFile is not a regular file. Otherwise it writes a zip named after the
     * device brand and model into the external cache and marks it for deletion on JVM exit. A
     * ZipException from addFile reaches shareLog's catch.
     */
    @Throws(ZipException::class)
    private fun getZipFile(logFile: File, context: Context): File? {
        var zipFile: File? = null
        if (logFile.isFile) {
            val deviceInfo = Build.BRAND + "-" + Build.MODEL
            zipFile = File(context.externalCacheDir!!.path, "HttpLogFiles-${deviceInfo}.zip")
            zipFile.deleteOnExit()
            val parameters = ZipParameters()
            parameters.isEncryptFiles = true
            parameters.encryptionMethod = EncryptionMethod.AES
            val zip = ZipFile(zipFile)
            zip.addFile(logFile)
        }
        return zipFile
    }

    /**
     * The authority is the package name plus ".provider". FileProvider throws if no provider with
     * that authority covers the file's directory.
     */
    private fun getFileUri(context: Context, file: File): Uri {
        return FileProvider.getUriForFile(context, context.packageName.toString() + ".provider", file)
    }
}
