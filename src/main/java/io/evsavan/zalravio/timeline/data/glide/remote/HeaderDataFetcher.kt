/*
 * Downloads an image with OkHttp for a UrlWithXOffset and writes metadata from the response
 * headers back into that same model object. loadData builds a GET request and keeps the Call so
 * cancel can stop it. It runs the call through Firebase Performance tracing, parses the headers,
 * then hands the body stream to Glide. cleanup closes the stored body, which also ends the stream
 * Glide was given.
 */
package io.evsavan.zalravio.timeline.data.glide.remote

import android.util.Size
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.evsavan.zalravio.timeline.data.models.UrlWithXOffset
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class HeaderDataFetcher(
    private val client: Call.Factory,
    private val model: UrlWithXOffset
) : DataFetcher<InputStream> {

    /**
     * cancel can arrive on a different thread than loadData, so the field is volatile to make the
     * latest call visible there.
     */
    @Volatile
    private var call: Call? = null
    private var responseBody: ResponseBody? = null

    override fun loadData(
        priority: Priority,
        callback: DataFetcher.DataCallback<in InputStream>
    ) {
        val request = Request.Builder()
            .url(model.url)
            .build()

        val call = client.newCall(request)
        this.call = call

        try {
            val response = FirebasePerfOkHttpClient.execute(call)

            // Kept so cleanup can close it once Glide has finished reading the stream.
            responseBody = response.body

            handleResponse(response)

            callback.onDataReady(response.body?.byteStream())
        } catch (e: IOException) {
            // Only IOException is caught. It goes to Crashlytics and is wrapped in a new
            // IOException whose message holds the original exception's text.
            FirebaseCrashlytics.getInstance().recordException(e)
            callback.onLoadFailed(IOException("Request failed with code: $e"))
        }
    }

    private fun handleResponse(response: Response) {
        // X-Offsets holds space-separated tokens, and toIntOrNull of each is added in order. For
        // example "12 x 7" adds 12, null and 7. A missing header gives an empty array and leaves
        // xOffset unchanged.
        val offsets = response.header("X-Offsets")?.split(' ')?.toTypedArray() ?: arrayOf()
        for (offset in offsets) {
            model.xOffset += offset.toIntOrNull()
        }

        // x-content-size holds space-separated width:height tokens. Each one adds exactly one
        // entry, so the entries line up with the header's tokens.
        val contentSizes = response.header("x-content-size")?.split(' ')?.toTypedArray() ?: arrayOf()
        for (contentSizeStr in contentSizes) {
            processContentSize(contentSizeStr)
        }
    }

    // Parses "width:height"; appends null when the value is malformed
    private fun processContentSize(contentSizeStr: String) {
        val parts = contentSizeStr.split(":")
        // For example "640:480" adds Size(640, 480), while "640" or "a:480" falls through to the
        // null entry.
        if (parts.size == 2) {
            val width = parts[0].toIntOrNull()
            val height = parts[1].toIntOrNull()
            if (width != null && height != null) {
                model.xContentSize += Size(width, height)
                return
            }
        }
        model.xContentSize += null as Size?
    }

    override fun getDataSource(): DataSource = DataSource.REMOTE

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun cleanup() {
        responseBody?.close()
    }

    override fun cancel() {
        call?.cancel()
    }
}
