/*
 * Runs one request from the network API on OkHttp and turns the outcome into that API's Response.
 * execute() converts the Request to an okhttp3.Request, runs it through FirebasePerfOkHttpClient,
 * reads the body up to the configured size limit and copies the status code, headers and final
 * URL. When metrics are enabled, a MetricsEventListener records timing marks for that single call,
 * and the same set of durations is attached on both success and failure. Any Throwable raised
 * while executing or reading the body becomes an error Response instead of propagating.
 */
package io.appmetrica.analytics.networkokhttp.impl

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.appmetrica.analytics.coreutils.internal.io.InputStreamUtils
import io.appmetrica.analytics.coreutils.internal.time.SystemTimeProvider
import io.appmetrica.analytics.networkapi.Call
import io.appmetrica.analytics.networkapi.NetworkCallMetrics
import io.appmetrica.analytics.networkapi.NetworkClientSettings
import io.appmetrica.analytics.networkapi.Request
import io.appmetrica.analytics.networkapi.Response
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody

internal class OkHttpCall(
    private val client: OkHttpClient,
    private val request: Request,
    private val settings: NetworkClientSettings,
) : Call() {
    /**
     * Each execution creates its own listener, so timing marks from separate executions stay
     * apart.
     */
    override fun execute(): Response {
        // collectMetrics is compared with true, so both false and null switch metrics off.
        val metricsEventListener =
            if (settings.collectMetrics == true) MetricsEventListener(SystemTimeProvider()) else null
        // newBuilder keeps the shared client's configuration, and the factory hands the one
        // listener to the call made below; without metrics the shared client is used unchanged.
        val client = if (metricsEventListener != null) {
            client.newBuilder().eventListenerFactory { metricsEventListener }.build()
        } else {
            client
        }
        return try {
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request.toOkHttpRequest()))
            // The body stream is handed over lazily so that reading it stays within the size limit
            val responseBody = InputStreamUtils.readSafelyApprox(settings.maxResponseSize) {
                // A null body throws here and ends in the catch branch as an error response.
                response.body!!.byteStream()
            }
            // The URL comes from response.request, which after redirects is the last request
            // OkHttp made and can differ from the URL that was sent.
            Response.Builder(true, response.code, responseBody)
                .withHeaders(toHeaderMap(response.headers))
                .withUrl(response.request.url.toString())
                .withMetrics(
                    metricsEventListener?.let {
                        // Time to first byte spans requestStart to responseStart, and response
                        // time spans responseStart to responseEnd.
                        NetworkCallMetrics.Builder()
                            .withDnsLookup(MetricsEventListener.duration(it.dnsStart, it.dnsEnd))
                            .withTcpConnect(MetricsEventListener.duration(it.connectStart, it.connectEnd))
                            .withTlsHandshake(MetricsEventListener.duration(it.tlsStart, it.tlsEnd))
                            .withTimeToFirstByte(MetricsEventListener.duration(it.requestStart, it.responseStart))
                            .withResponse(MetricsEventListener.duration(it.responseStart, it.responseEnd))
                            .withConnectionReused(it.connectionReused)
                            .withProtocol(it.protocol)
                            .build()
                    }
                )
                .build()
        } catch (error: Throwable) {
            // Metrics are still attached on failure, so whatever timing marks were reached before
            // the error are reported.
            Response.Builder(error)
                .withMetrics(
                    metricsEventListener?.let {
                        NetworkCallMetrics.Builder()
                            .withDnsLookup(MetricsEventListener.duration(it.dnsStart, it.dnsEnd))
                            .withTcpConnect(MetricsEventListener.duration(it.connectStart, it.connectEnd))
                            .withTlsHandshake(MetricsEventListener.duration(it.tlsStart, it.tlsEnd))
                            .withTimeToFirstByte(MetricsEventListener.duration(it.requestStart, it.responseStart))
                            .withResponse(MetricsEventListener.duration(it.responseStart, it.responseEnd))
                            .withConnectionReused(it.connectionReused)
                            .withProtocol(it.protocol)
                            .build()
                    }
                )
                .build()
        }
    }

    companion object {
        private fun Request.toOkHttpRequest(): okhttp3.Request =
            okhttp3.Request.Builder()
                .url(url)
                .apply {
                    // GET and HEAD are sent without a body, the other listed methods send the
                    // request body under their own method name, and any other method leaves the
                    // builder's default, which in OkHttp is GET.
                    when (this@toOkHttpRequest.method) {
                        Request.Method.GET -> get()
                        Request.Method.HEAD -> head()
                        Request.Method.POST,
                        Request.Method.PUT,
                        Request.Method.PATCH,
                        Request.Method.DELETE,
                        Request.Method.OPTIONS -> method(
                            this@toOkHttpRequest.method.methodName,
                            this@toOkHttpRequest.body.toRequestBody()
                        )
                        else -> {}
                    }
                }
                .apply {
                    // addHeader keeps earlier values for a repeated name instead of replacing
                    // them.
                    this@toOkHttpRequest.headers.forEach { addHeader(it.key, it.value) }
                }
                .build()

        /**
         * Groups repeated header names into one list in arrival order, e.g. two Set-Cookie lines
         * with values a and b give Set-Cookie -> [a, b]; names keep the case OkHttp reports, so
         * lookups in the returned map are case-sensitive.
         */
        private fun toHeaderMap(headers: Headers): Map<String, List<String>> {
            val map = mutableMapOf<String, MutableList<String>>()
            headers.forEach { header ->
                map.getOrPut(header.first, { mutableListOf() }).add(header.second)
            }
            return map
        }
    }
}
