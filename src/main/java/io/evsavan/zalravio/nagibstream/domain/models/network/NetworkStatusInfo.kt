/*
 * Wraps a single network status value, falling back to UNKNOWN.
 */
package io.evsavan.zalravio.nagibstream.domain.models.network

import io.evsavan.zalravio.nagibstream.data.dto.NetworkStatus

data class NetworkStatusInfo(
    val network: NetworkStatus
) {
    companion object {
        /**
         * A custom getter builds a fresh instance on each access.
         */
        val defaultNetworkStatus: NetworkStatusInfo
            get() = NetworkStatusInfo(
                network = NetworkStatus.UNKNOWN
            )
    }
}
