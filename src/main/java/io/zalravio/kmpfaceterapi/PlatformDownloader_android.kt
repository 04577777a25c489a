/*
 * Downloads a URL to a local file on the IO dispatcher and reports progress as a fraction. Headers
 * are set before connecting, and any non-2xx status throws. The finally block disconnects whether
 * the copy succeeds, fails or is cancelled.
 */
package io.zalravio.kmpfaceterapi

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import io.ktor.client.HttpClient
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

suspend fun platformDownloadToFile(
    @Suppress("UNUSED_PARAMETER") httpClient: HttpClient,
    url: String,
    filePath: String,
    headers: Map<String, String>,
    onProgress: (Float) -> Unit
): Unit = withContext(Dispatchers.IO) {
    val connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
    headers.forEach { (k, v) -> connection.setRequestProperty(k, v) }
    connection.instanceFollowRedirects = true
    try {
        connection.connect()

        val code = connection.responseCode
        if (code !in 200..299) {
            throw Exception("HTTP $code: ${connection.responseMessage}")
        }

        val contentLength = connection.contentLengthLong
        connection.inputStream.use { input ->
            FileOutputStream(filePath).use { output ->
                val buffer = ByteArray(8192)
                var totalBytes = 0L
                while (true) {
                    // Checks for cancellation before each read, so a cancelled caller stops here
                    // and the finally block still disconnects.
                    ensureActive()
                    val bytesRead = input.read(buffer)
                    if (bytesRead == -1) break
                    output.write(buffer, 0, bytesRead)
                    totalBytes += bytesRead
                    // Progress is sent only when the server gave a length. For example, 4096 of
                    // 8192 bytes gives 0.5, and the clamp holds it at 1 if more bytes arrive than
                    // announced.
                    if (contentLength > 0) {
                        onProgress((totalBytes.toFloat() / contentLength).coerceIn(0f, 1f))
                    }
                }
            }
        }
    } finally {
        connection.disconnect()
    }
}
