/*
 * Contract for appending log text, deleting the zip archive, and fetching the log URI.
 */
package io.evsavan.common.log

import android.net.Uri

interface HttpToFileLogger {
    fun appendLog(log: String)
    fun deleteZipArchive()
    fun getLogUri(): Uri?
}
