/*
 * Connectivity provider that listens only to networks matching the request built by
 * NetworkRequestFactory. It judges reachability with the API 21 suspension and reachability
 * checkers and sends the result to the base class through updateConnectionStatus.
 */
package io.evsavan.videos.presentation.utils.connectivity

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities

import io.evsavan.videos.presentation.utils.connectivity.checkers.NetworkSuspendedCheckerApi21
import io.evsavan.videos.presentation.utils.connectivity.factory.networkrequest.NetworkRequestFactory
import io.zalravio.animatedstreambutton.connectivity.checkers.NetworkReachableCheckerApi21

open class ConnectionStatusCallbackProviderApi21 internal constructor(
    context: Context,
    private val networkRequestFactory: NetworkRequestFactory,
) : ConnectionStatusCallbackProviderBase(context) {

    private val TAG = javaClass.simpleName

    override fun register() {
        // A new request is built from the factory on every register call, so the factory decides
        // which networks produce callbacks.
        val request = networkRequestFactory.create()
        connectivityManager.registerNetworkCallback(request, connectivityNetworkCallback)
    }

    override fun unregister() {
        // Both exceptions are swallowed, so calling unregister without a matching register, or
        // calling it twice, does not crash the caller.
        try {
            connectivityManager.unregisterNetworkCallback(connectivityNetworkCallback)
        } catch (e: SecurityException) {
            // игнорируем
        } catch (e: IllegalArgumentException) {
            // игнорируем
        }
    }

    override fun validateConnectionReachability(connectionType: ConnectionType, network: Network?, caps: NetworkCapabilities?) {
        // Suspension is asked of ConnectivityManager for the given network and then passed with
        // the capabilities to the reachability checker; the boolean result becomes the reported
        // status.
        val isSuspend = NetworkSuspendedCheckerApi21(connectivityManager, network).isSuspended()
        updateConnectionStatus(
            connectionType,
            NetworkReachableCheckerApi21(caps, isSuspend).isReachable()
        )
    }
}
