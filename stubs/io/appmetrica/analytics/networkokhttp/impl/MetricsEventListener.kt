// Stand-in for AppMetrica's OkHttp metrics listener (io.appmetrica.analytics:analytics-network-okhttp),
// which is not served here: records the moments of each call phase.
package io.appmetrica.analytics.networkokhttp.impl

import io.appmetrica.analytics.coreutils.internal.time.SystemTimeProvider
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol

internal class MetricsEventListener(private val timeProvider: SystemTimeProvider) : EventListener() {
    var dnsStart: Long? = null
    var dnsEnd: Long? = null
    var connectStart: Long? = null
    var connectEnd: Long? = null
    var tlsStart: Long? = null
    var tlsEnd: Long? = null
    var requestStart: Long? = null
    var responseStart: Long? = null
    var responseEnd: Long? = null
    var connectionReused: Boolean? = null
    var protocol: String? = null

    private fun now() = timeProvider.elapsedRealtime()

    override fun dnsStart(call: Call, domainName: String) { dnsStart = now() }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) { dnsEnd = now() }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStart = now()
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        connectEnd = now()
    }

    override fun secureConnectStart(call: Call) { tlsStart = now() }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) { tlsEnd = now() }

    override fun connectionAcquired(call: Call, connection: Connection) {
        connectionReused = connectStart == null
        protocol = connection.protocol().toString()
    }

    override fun requestHeadersStart(call: Call) { requestStart = now() }

    override fun responseHeadersStart(call: Call) { responseStart = now() }

    override fun responseBodyEnd(call: Call, byteCount: Long) { responseEnd = now() }

    override fun responseFailed(call: Call, ioe: java.io.IOException) { responseEnd = now() }

    companion object {
        /** Time between two recorded moments; null when either was not recorded. */
        fun duration(start: Long?, end: Long?): Long? =
            if (start != null && end != null) end - start else null
    }
}
