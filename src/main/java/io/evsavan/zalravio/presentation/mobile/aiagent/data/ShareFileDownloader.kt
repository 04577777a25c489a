/*
 * Downloads a file over HTTP on the IO dispatcher, sending a bearer token and reporting percent
 * progress. Bytes stream into a sibling `.part` file, which is moved over the target only after
 * the copy finishes, so the target never holds a partial body from this download. Each call is
 * registered under its requestId, which lets `cancel` abort it from another thread. The outcome is
 * returned as a `Result`, not thrown, and a failure caused by cancellation is reported separately
 * from other I/O errors. `createShareTempFile` supplies targets in a cache subfolder and prunes
 * files older than an hour each time it is called.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.data

import android.content.Context
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.evsavan.common.log.logD
import io.evsavan.common.log.logE
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Streams an agent share file to a temporary location.
 */
class ShareFileDownloader(
    private val appContext: Context,
    private val allowUntrustedCertificates: Boolean,
) {

    /**
     * Outcome of one download: Success carries the written target, HttpError the non-2xx status,
     * and NetworkError the exception message or a fallback text.
     */
    sealed interface Result {
        data class Success(val file: File) : Result
        data class HttpError(val code: Int) : Result
        data class NetworkError(val message: String) : Result
        data object Cancelled : Result
    }

    /**
     * Built on the first download and then shared by every download of this instance; by lazy is
     * synchronized by default.
     */
    private val client: OkHttpClient by lazy { buildClient() }

    /** In-flight OkHttp calls, keyed by requestId. */
    private val activeCalls = ConcurrentHashMap<String, Call>()

    fun cancel(requestId: String) {
        // Removing before cancelling means a second cancel for the same id finds nothing; the
        // aborted download then maps its IOException to Cancelled through isCanceled.
        val call = activeCalls.remove(requestId)
        if (call != null) {
            logD(TAG, "cancel requestId=$requestId")
            call.cancel()
        } else {
            logD(TAG, "cancel requestId=$requestId — no active call")
        }
    }

    /**
     * Returns an (empty) temp file metadata holder inside the share cache directory.
     * The file is *not* created here — streaming downloads via [download] will create it.
     */
    fun createShareTempFile(fileName: String): File {
        val shareDir = File(appContext.cacheDir, SHARE_DIR_NAME)
        if (!shareDir.exists()) shareDir.mkdirs()
        // Pruning runs on every call, so a file handed out earlier can be deleted here once it is
        // over an hour old.
        pruneOldFiles(shareDir)
        return File(shareDir, sanitizeAgentFileName(fileName))
    }

    suspend fun download(
        url: String,
        targetFile: File,
        token: String,
        requestId: String,
        onProgress: (Int) -> Unit,
    ): Result = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $token")
            .get()
            .build()

        val call = client.newCall(request)
        // A second download under the same requestId replaces the entry, so cancel then reaches
        // only the newer call.
        activeCalls[requestId] = call

        try {
            onProgress(0)
            executeDownload(call, targetFile, requestId, onProgress)
        } finally {
            // The two-argument remove drops the entry only if it still maps to this call, so a
            // newer download under the same id stays cancellable.
            activeCalls.remove(requestId, call)
        }
    }

    private fun executeDownload(
        call: Call,
        targetFile: File,
        requestId: String,
        onProgress: (Int) -> Unit,
    ): Result {
        // This blocks the IO thread; a cancel during the connection or headers surfaces here as an
        // IOException.
        val response = try {
            // Executed through Firebase Performance so the request is traced.
            FirebasePerfOkHttpClient.execute(call)
        } catch (e: IOException) {
            return ioFailureResult(
                call,
                requestId,
                e,
                logMessage = "download network failure",
                fallbackMessage = "Network error",
            )
        }

        // use closes the response on every branch, including error statuses whose body is never
        // read.
        return response.use { response ->
            when {
                response.code == HTTP_UNAUTHORIZED -> Result.HttpError(HTTP_UNAUTHORIZED)
                !response.isSuccessful -> Result.HttpError(response.code)
                else -> writeResponseBody(response, call, targetFile, requestId, onProgress)
            }
        }
    }

    private fun writeResponseBody(
        response: Response,
        call: Call,
        targetFile: File,
        requestId: String,
        onProgress: (Int) -> Unit,
    ): Result {
        val body = response.body ?: return Result.NetworkError("Empty response body")
        // Writing next to the target keeps the rename within one directory and leaves any existing
        // target untouched until the copy succeeds.
        val partFile = File(targetFile.parentFile, targetFile.name + ".part")

        return try {
            copyBodyToPartFile(body, partFile, onProgress)
            finalizeDownload(partFile, targetFile)
            onProgress(100)
            logD(TAG, "download complete requestId=$requestId path=${targetFile.path}")
            Result.Success(targetFile)
        } catch (e: IOException) {
            // The partial file is removed on any write or finalize failure, so no stale .part is
            // left behind.
            partFile.delete()
            ioFailureResult(
                call,
                requestId,
                e,
                logMessage = "download write failure",
                fallbackMessage = "Download failed",
            )
        }
    }

    private fun copyBodyToPartFile(body: ResponseBody, partFile: File, onProgress: (Int) -> Unit) {
        // This is -1 when the server sends no length, in which case only 0 and 100 are reported.
        val contentLength = body.contentLength()
        body.byteStream().use { input ->
            FileOutputStream(partFile).use { output ->
                copyStreamWithProgress(input, output, contentLength, onProgress)
            }
        }
    }

    private fun copyStreamWithProgress(
        input: InputStream,
        output: FileOutputStream,
        contentLength: Long,
        onProgress: (Int) -> Unit,
    ) {
        val buffer = ByteArray(8 * 1024)
        var totalRead = 0L
        var lastReportedPercent = 0
        while (true) {
            val read = input.read(buffer)
            if (read == -1) break
            output.write(buffer, 0, read)
            totalRead += read
            // A null result means no report was made, so the previous percent is kept for the next
            // comparison.
            lastReportedPercent = reportProgress(
                contentLength = contentLength,
                totalRead = totalRead,
                lastReportedPercent = lastReportedPercent,
                onProgress = onProgress,
            ) ?: lastReportedPercent
        }
        output.flush()
    }

    /** Returns the new percent when progress should be reported, otherwise null. */
    private fun reportProgress(
        contentLength: Long,
        totalRead: Long,
        lastReportedPercent: Int,
        onProgress: (Int) -> Unit,
    ): Int? {
        if (contentLength <= 0) return null
        // Example: 8192 of 50,000 bytes gives 819200 / 50000 = 16. The cap at 99 leaves 100 to be
        // reported only after the file is finalized.
        val percent = ((totalRead * 100) / contentLength).toInt().coerceIn(0, 99)
        if (percent == lastReportedPercent) return null
        onProgress(percent)
        return percent
    }

    private fun ioFailureResult(
        call: Call,
        requestId: String,
        error: IOException,
        logMessage: String,
        fallbackMessage: String,
    ): Result = if (call.isCanceled()) {
        // Only a call that was itself cancelled counts as Cancelled; other I/O errors, such as a
        // read timeout, become NetworkError.
        Result.Cancelled
    } else {
        logE(TAG, "$logMessage requestId=$requestId", error)
        Result.NetworkError(error.message ?: fallbackMessage)
    }

    private fun finalizeDownload(partFile: File, targetFile: File) {
        // Deleting first lets renameTo succeed on platforms that refuse to rename onto an existing
        // file.
        if (targetFile.exists()) targetFile.delete()
        if (!partFile.renameTo(targetFile)) {
            // renameTo can fail, for example across file systems, so the fallback copies the bytes
            // and then removes the part file.
            partFile.copyTo(targetFile, overwrite = true)
            partFile.delete()
        }
    }

    private fun pruneOldFiles(dir: File) {
        val now = System.currentTimeMillis()
        dir.listFiles()?.forEach { file ->
            if (file.isFile && now - file.lastModified() > MAX_FILE_AGE_MS) {
                file.delete()
            }
        }
    }

    private fun buildClient(): OkHttpClient {
        // These timeouts limit each connect, read and write; no overall call timeout is set, so a
        // slow but steady transfer can run indefinitely.
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)

        if (allowUntrustedCertificates) {
            builder.allowUntrustedCertificates()
        }

        return builder.build()
    }

    private companion object {
        const val HTTP_UNAUTHORIZED: Int = 401
        const val TAG = "AiAgentShareDownloader"
        const val SHARE_DIR_NAME = "agent_shared_files"
        /**
         * 60 × 60 × 1000 = 3,600,000 ms, which is one hour.
         */
        const val MAX_FILE_AGE_MS = 60 * 60 * 1000L
    }
}
