/*
 * Connectivity provider that follows the system default network through
 * registerDefaultNetworkCallback instead of a filtered request. Reachability comes from the API 23
 * checker combined with the API 21 suspension check. It is open so the API 28 provider can reuse
 * its registration.
 */
package io.evsavan.videos.presentation.utils.connectivity

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities

import io.evsavan.videos.presentation.utils.connectivity.checkers.NetworkSuspendedCheckerApi21
import io.zalravio.animatedstreambutton.connectivity.checkers.NetworkReachableCheckerApi23

open class ConnectionStatusCallbackProviderApi24(context: Context) : ConnectionStatusCallbackProviderBase(context) {

    override fun validateConnectionReachability(
        connectionType: ConnectionType,
        network: Network?,
        caps: NetworkCapabilities?
    ) {
        // Only the reachability checker differs from the API 21 provider; suspension is still
        // queried from ConnectivityManager for the network.
        val isSuspend = NetworkSuspendedCheckerApi21(connectivityManager, network).isSuspended()
        updateConnectionStatus(
            connectionType,
            NetworkReachableCheckerApi23(caps, isSuspend).isReachable()
        )
    }

    override fun register() {
        // No request factory is needed here, because callbacks come only for whichever network is
        // the current default.
        connectivityManager.registerDefaultNetworkCallback(connectivityNetworkCallback)
    }

    override fun unregister() {
        // As with register, failures here are ignored, so a repeated or unmatched unregister does
        // not throw.
        try {
            connectivityManager.unregisterNetworkCallback(connectivityNetworkCallback)
        } catch (e: SecurityException) {
            // игнорируем
        } catch (e: IllegalArgumentException) {
            // игнорируем
        }
    }
}
