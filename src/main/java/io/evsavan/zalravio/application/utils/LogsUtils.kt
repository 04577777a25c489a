/*
 * Keeps a logcat capture file in the app's external cache directory. Preparing creates the file,
 * or first discards it when it is too large. It then waits five seconds on a background scope and
 * calls saveFileForFullQALogs, which starts logcat writing into the file and records its path in
 * the shared path field. Deleting removes the file, clears the log buffer and prepares again.
 * getZipFile separately packs a given file into a timestamped zip in the same directory.
 */
package io.evsavan.zalravio.application.utils

import android.content.Context
import android.os.Build
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod

class LogsUtils {
    companion object {

        private const val FULL_QA_LOGS_FILE_NAME = "qa_log.log"
        private const val TAG = "LogsUtils"

        /**
         * SupervisorJob keeps one failed delayed save from cancelling other jobs launched on this
         * scope.
         */
        private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        /**
         * Set only by saveFileForFullQALogs, and stays null until a save finds the file.
         */
        var path: String? = null

        // 1). Call this function, if need prepare file for full QA logs (file keeps all logs from system).
        // Saving starts after a 5 second delay.
        @Suppress("BlockingMethodInNonBlockingContext")
        fun prepareFileForFullQALogs(context: Context) {
            try {
                val dir = context.externalCacheDir
                // If externalCacheDir is null, the !! throws and the catch below logs it, so
                // nothing is created.
                val path = dir!!.path + "/$FULL_QA_LOGS_FILE_NAME"
                File(path).let { file ->

                    if (!file.isFile) {
                        val fOut = FileOutputStream(file)
                        fOut.close()
                        Runtime.getRuntime().exec("logcat -d")
                        scope.launch {
                            delay(5000)
                            saveFileForFullQALogs(context)
                        }
                    } else {
                        // Size is in KiB: a 500,000,000-byte file gives 488,281, which is above
                        // the 400,000 limit, so the file is deleted.
                        val fileSize = (file.length() / 1024).toInt()
                        if (fileSize > 400_000) {
                            file.delete()
                            // After the delete, isFile is false, so this call takes the create
                            // branch and the recursion stops after one level.
                            prepareFileForFullQALogs(context)
                        } else {
                            Runtime.getRuntime().exec("logcat -d")
                            scope.launch {
                                delay(5000)
                                saveFileForFullQALogs(context)
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                Log.e(TAG, "prepareFileForFullQALogs error:", ex)
            }
        }

        // 2). Call this function separately, if need save full QA logs
        fun saveFileForFullQALogs(context: Context): String? {
            try {
                val dir = context.externalCacheDir
                val pathToSave = dir!!.path + "/$FULL_QA_LOGS_FILE_NAME"
                val file = File(pathToSave)
                if (file.isFile) {
                    Runtime.getRuntime().exec("logcat -f $file")
                    path = file.path
                    return path
                }
            } catch (ex: Exception) {
                Log.e(TAG, "saveFileForFullQALogs error:", ex)
            }
            // Reached when the file is missing or an exception was logged; path keeps its previous
            // value.
            return null
        }

        fun getZipFile(file: File, context: Context): Boolean {
            if (file.isFile) {
                val timeStamp = Calendar.getInstance().timeInMillis
                val os = Build.BRAND + "-" + Build.MODEL
                // The name combines epoch milliseconds with the Build brand and model, such as
                // LogFiles-<millis>-<brand>-<model>.zip.
                val fileName = "LogFiles-$timeStamp-$os.zip"
                val dir = context.externalCacheDir
                val path: String = dir!!.path + "/$fileName"
                val zipFile = File(path)
                val zipParameters = ZipParameters()
                zipParameters.isEncryptFiles = true
                zipParameters.encryptionMethod = EncryptionMethod.AES
                val zip = ZipFile(zipFile)
                zip.addFile(file)
                return true
            }
            return false
        }

        fun deleteFileForFullQALogs(context: Context): Boolean {
            try {
                val dir = context.externalCacheDir
                val path = dir!!.path + "/$FULL_QA_LOGS_FILE_NAME"
                val file = File(path)
                if (file.isFile) {
                    val result = File(path).delete()
                    // Clears the logcat buffer after deleting, then prepare recreates the file and
                    // schedules a new save; the delete result is returned.
                    Runtime.getRuntime().exec("logcat -c")
                    prepareFileForFullQALogs(context)
                    return result
                }
            } catch (ex: Exception) {
                Log.e(TAG, "deleteFileForFullQALogs error:", ex)
            }
            return false
        }
    }
}
