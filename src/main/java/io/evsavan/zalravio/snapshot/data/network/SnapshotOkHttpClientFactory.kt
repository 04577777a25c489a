/*
 * Makes the snapshot download client from a base client; newBuilder shares the base client's
 * connection pool and dispatcher, and only the connect and read timeouts change, to ten seconds
 * each.
 */
package io.evsavan.zalravio.snapshot.data.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Derives the snapshot client from the base client, keeping its interceptors, with short timeouts
 * so a slow preview does not hold the caller.
 */
internal object SnapshotOkHttpClientFactory {
    private const val TIMEOUT_SECONDS = 10L

    fun build(baseClient: OkHttpClient): OkHttpClient = baseClient.newBuilder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build()
}
