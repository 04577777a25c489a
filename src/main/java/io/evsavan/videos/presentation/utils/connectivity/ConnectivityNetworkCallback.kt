/*
 * Adapts ConnectivityManager.NetworkCallback to one listener method that takes a nullable network
 * and nullable capabilities.
 */
package io.evsavan.videos.presentation.utils.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Passes every network change on to the status callback; a lost network is reported as no network
 * and no capabilities.
 */
class ConnectivityNetworkCallback(
    private val listener: NetworkStatusCallback
) : ConnectivityManager.NetworkCallback() {

    interface NetworkStatusCallback {
        fun onNetworkChanged(network: Network?, capabilities: NetworkCapabilities?)
    }

    override fun onAvailable(network: Network) {
        // This callback carries no capabilities, so null is passed; the capabilities reach the
        // listener through onCapabilitiesChanged.
        listener.onNetworkChanged(network, null)
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        listener.onNetworkChanged(network, networkCapabilities)
    }

    override fun onLost(network: Network) {
        // The lost network is not passed on; the listener gets null for both arguments.
        listener.onNetworkChanged(null, null)
    }
}
