/*
 * Writes network log lines into rotating files in a cache subdirectory and bundles them into a
 * shareable zip. Each appendLog call picks the most recently modified file, starts a new
 * timestamped file once that one passes the size limit, trims old files and then appends the line.
 * getLogUri zips the directory and exposes the archive through a FileProvider.
 */
package io.evsavan.common.log

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import io.evsavan.common.file.FileManager
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HttpToFileLoggerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    fileManager: FileManager,
) : HttpToFileLogger {

    private val rootDir: File = fileManager.appCacheDir

    private val logsDir = File(rootDir, "NetworkLogs")
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; rotation happens only once a file is strictly larger,
     * so files can grow past this.
     */
    private val logFileSizeLimit = 10 * 1024 * 1024 // 10 MB
    private val maxLogFiles = 10

    /**
     * listFiles returns null for a missing directory, which the methods below treat as having no
     * files.
     */
    init {
        if (!logsDir.exists()) {
            logsDir.mkdirs()
        }
    }

    /**
     * The newest file is chosen by modification time, not by the timestamp in its name.
     */
    private fun getNewestLogFile(): File? {
        return logsDir.listFiles()?.filter { it.isFile }?.maxByOrNull { it.lastModified() }
    }

    private fun createNewLogFile(): File? {
        // The name is precise only to the second, so a second rotation within the same second
        // makes createNewFile return false, and the existing file is returned and appended to.
        val timeStamp = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(Date())
        val fileName = "$timeStamp.log"
        return try {
            File(logsDir, fileName).apply { createNewFile() }
        } catch (exception: IOException) {
            logE(exception.stackTrace.toString())
            null
        }
    }

    /**
     * Example: with 12 entries, the files are sorted oldest first and the first 2 are deleted,
     * leaving 10, including the file just created.
     */
    private fun manageLogFiles() {
        logsDir.listFiles()?.let { files ->
            if (files.size > maxLogFiles) {
                files.sortedBy { it.lastModified() }.take(files.size - maxLogFiles)
                    .forEach { it.delete() }
            }
        }
    }

    override fun appendLog(log: String) {
        // Returns at once, and each call gets its own coroutine, so lines from concurrent calls
        // may land in any order.
        CoroutineScope(Dispatchers.IO).launch {
            var logFile = getNewestLogFile()
            if (logFile == null || logFile.length() > logFileSizeLimit) {
                // If no file can be created, this line is dropped.
                logFile = createNewLogFile() ?: return@launch
                manageLogFiles()
            }
            appendToFile(logFile, log)
        }
    }

    private suspend fun appendToFile(logFile: File, log: String) {
        withContext(Dispatchers.IO) {
            try {
                // Append mode keeps earlier lines, and each entry ends with a newline.
                FileWriter(logFile, true).use {
                    it.append(log)
                    it.append('\n')
                    it.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun zipLogs(): File? {
        // The archive sits beside the logs directory, not inside it, so it never zips itself; each
        // call overwrites the previous archive.
        val zipFile = File(rootDir, "NetworkLogs.zip")
        try {
            ZipOutputStream(FileOutputStream(zipFile)).use { zipOut ->
                logsDir.listFiles()?.forEach { file ->
                    FileInputStream(file).use { fis ->
                        zipOut.putNextEntry(ZipEntry(file.name))
                        fis.copyTo(zipOut)
                        zipOut.closeEntry()
                    }
                }
            }
        } catch (e: IOException) {
            logE(e.stackTrace.toString())
            return null
        }
        return zipFile
    }

    override fun deleteZipArchive() {
        File(rootDir, "NetworkLogs.zip").takeIf { it.exists() }?.delete()
    }

    /**
     * On any failure, this shows a Toast and returns null; exceptions are also reported to
     * Crashlytics.
     */
    override fun getLogUri(): Uri? {
        val logs = try {
            zipLogs()
        } catch (e: Exception) {
            Toast.makeText(context, "Something wrong with log", Toast.LENGTH_LONG).show()
            FirebaseCrashlytics.getInstance().recordException(e)
            return null
        }
        return try {
            if (logs != null) {
                getFileUri(context, logs = logs)
            } else {
                Toast.makeText(context, "problems with zip", Toast.LENGTH_SHORT).show()
                null
            }
        } catch (e: Exception) {
            Toast.makeText(context, "Something wrong with log", Toast.LENGTH_LONG).show()
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    private fun getFileUri(context: Context, logs: File): Uri {
        return FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            logs
        )
    }
}
