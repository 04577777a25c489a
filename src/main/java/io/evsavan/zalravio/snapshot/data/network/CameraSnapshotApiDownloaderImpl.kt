/*
 * Fetches one snapshot image over HTTP and returns it inside a Result, so a network error, a bad
 * status or an empty body all reach the caller as a failure rather than a thrown exception; the
 * blocking execute call runs on Dispatchers.IO.
 */
package io.evsavan.zalravio.snapshot.data.network

import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads with the "snapshot" client; a non-2xx status or an empty body is a failure. The
 * Last-Modified header, when present, gives the image's time.
 */
internal class CameraSnapshotApiDownloaderImpl @Inject constructor(
    @Named("snapshot") private val client: OkHttpClient,
) : CameraSnapshotApiDownloader {

    override suspend fun download(url: String): Result<ApiSnapshotDownload> = withContext(Dispatchers.IO) {
        runCatching {
            // use closes the response, and so its body, on every path, including both throws
            // below.
            client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Snapshot download failed with code ${response.code}")
                val bytes = response.body?.bytes()?.takeIf { it.isNotEmpty() }
                    ?: throw IOException("Snapshot download returned no body")
                ApiSnapshotDownload(bytes, response.headers.getDate("Last-Modified")?.time)
            }
        }
    }
}
