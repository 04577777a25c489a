/*
 * Builds a ConnectivityNetworkCallback that reports to the given status callback.
 */
package io.evsavan.videos.presentation.utils.connectivity

interface ConnectivityNetworkCallbackFactory {
    fun create(listener: ConnectivityNetworkCallback.NetworkStatusCallback): ConnectivityNetworkCallback
}
