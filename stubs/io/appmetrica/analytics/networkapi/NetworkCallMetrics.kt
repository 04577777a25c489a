// Stand-in for AppMetrica network API (io.appmetrica.analytics:analytics-network-api), which is not served here.
package io.appmetrica.analytics.networkapi

class NetworkCallMetrics private constructor(
    val dnsLookup: Long?,
    val tcpConnect: Long?,
    val tlsHandshake: Long?,
    val timeToFirstByte: Long?,
    val response: Long?,
    val connectionReused: Boolean?,
    val protocol: String?,
) {
    class Builder {
        private var dnsLookup: Long? = null
        private var tcpConnect: Long? = null
        private var tlsHandshake: Long? = null
        private var timeToFirstByte: Long? = null
        private var response: Long? = null
        private var connectionReused: Boolean? = null
        private var protocol: String? = null

        fun withDnsLookup(value: Long?) = apply { dnsLookup = value }
        fun withTcpConnect(value: Long?) = apply { tcpConnect = value }
        fun withTlsHandshake(value: Long?) = apply { tlsHandshake = value }
        fun withTimeToFirstByte(value: Long?) = apply { timeToFirstByte = value }
        fun withResponse(value: Long?) = apply { response = value }
        fun withConnectionReused(value: Boolean?) = apply { connectionReused = value }
        fun withProtocol(value: String?) = apply { protocol = value }

        fun build() = NetworkCallMetrics(
            dnsLookup, tcpConnect, tlsHandshake, timeToFirstByte, response, connectionReused, protocol
        )
    }
}
