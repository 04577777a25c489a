// Stand-in for AppMetrica network API (io.appmetrica.analytics:analytics-network-api), which is not served here.
package io.appmetrica.analytics.networkapi

class NetworkClientSettings(
    val maxResponseSize: Int = Int.MAX_VALUE,
    val collectMetrics: Boolean? = null,
)
