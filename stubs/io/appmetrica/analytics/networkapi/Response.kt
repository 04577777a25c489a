// Stand-in for AppMetrica network API (io.appmetrica.analytics:analytics-network-api), which is not served here.
package io.appmetrica.analytics.networkapi

class Response private constructor(
    val isCompleted: Boolean,
    val code: Int,
    val responseData: ByteArray,
    val exception: Throwable?,
    val headers: Map<String, List<String>>,
    val url: String?,
    val metrics: NetworkCallMetrics?,
) {
    class Builder private constructor(
        private val completed: Boolean,
        private val code: Int,
        private val responseData: ByteArray,
        private val exception: Throwable?,
    ) {
        private var headers: Map<String, List<String>> = emptyMap()
        private var url: String? = null
        private var metrics: NetworkCallMetrics? = null

        constructor(completed: Boolean, code: Int, responseData: ByteArray) : this(completed, code, responseData, null)

        constructor(exception: Throwable) : this(false, 0, ByteArray(0), exception)

        fun withHeaders(headers: Map<String, List<String>>) = apply { this.headers = headers }

        fun withUrl(url: String) = apply { this.url = url }

        fun withMetrics(metrics: NetworkCallMetrics?) = apply { this.metrics = metrics }

        fun build() = Response(completed, code, responseData, exception, headers, url, metrics)
    }
}
