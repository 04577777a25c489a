// Stand-in for AppMetrica network API (io.appmetrica.analytics:analytics-network-api), which is not served here.
package io.appmetrica.analytics.networkapi

abstract class Call {
    abstract fun execute(): Response
}
