/*
 * Extends the API 24 provider and keeps its default-network registration and unregister handling.
 * Suspension is read from the network capabilities instead of being queried from
 * ConnectivityManager.
 */
package io.evsavan.videos.presentation.utils.connectivity

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities

import io.evsavan.videos.presentation.utils.connectivity.checkers.NetworkSuspendedCheckerApi28
import io.zalravio.animatedstreambutton.connectivity.checkers.NetworkReachableCheckerApi23

class ConnectionStatusCallbackProviderApi28(context: Context) : ConnectionStatusCallbackProviderApi24(context) {

    override fun validateConnectionReachability(
        connectionType: ConnectionType,
        network: Network?,
        caps: NetworkCapabilities?
    ) {
        // Suspension depends only on caps here, so the network argument is not consulted; null
        // caps go straight to the checker.
        val isSuspend = NetworkSuspendedCheckerApi28(caps).isSuspended()
        updateConnectionStatus(
            connectionType,
            NetworkReachableCheckerApi23(caps, isSuspend).isReachable()
        )
    }
}
